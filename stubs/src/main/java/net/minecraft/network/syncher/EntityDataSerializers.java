// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (plain host for the mod; written from the mod's calls).
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;

public final class EntityDataSerializers {
    private EntityDataSerializers() { }

    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() { // INT
        public void write(FriendlyByteBuf b, Integer v) { b.m_130130_(v); }
        public Integer read(FriendlyByteBuf b) { return b.m_130242_(); }
    };
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() { // STRING
        public void write(FriendlyByteBuf b, String v) { b.m_130070_(v); }
        public String read(FriendlyByteBuf b) { return b.readUtf(); }
    };
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() { // BOOLEAN
        public void write(FriendlyByteBuf b, Boolean v) { b.writeBoolean(v); }
        public Boolean read(FriendlyByteBuf b) { return b.readBoolean(); }
    };
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() { // OPTIONAL_UUID
        public void write(FriendlyByteBuf b, Optional<UUID> v) { b.writeBoolean(v.isPresent()); v.ifPresent(b::writeUUID); }
        public Optional<UUID> read(FriendlyByteBuf b) { return b.readBoolean() ? Optional.of(b.readUUID()) : Optional.empty(); }
    };
}
