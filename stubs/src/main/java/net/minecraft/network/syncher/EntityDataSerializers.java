// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

import java.util.*;

public final class EntityDataSerializers {
    /**
     * Empty serializers, unlike Minecraft's, which encode values for the network.
     */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() { }; // INT
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() { }; // STRING
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() { }; // BOOLEAN
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() { }; // OPTIONAL_UUID
}
