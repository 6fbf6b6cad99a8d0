// Stand-in for Forge's SimpleChannel (encodes to a FriendlyByteBuf, decodes on delivery).
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
        // The direction is ignored; Forge drops messages that arrive the wrong way.
        Message<M> message = new Message<>(index, encoder, decoder, messageConsumer);
        byType.put(messageType, message);
        byIndex.put(index, message);
    }

    @SuppressWarnings("unchecked")
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Message<MSG> entry = (Message<MSG>) byType.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.m_130130_(entry.index()); // writeVarInt
        entry.encoder().accept(message, buffer);
        target.send((Packet<ClientGamePacketListener>) listener -> listener.handleCustomPayload(message, () -> dispatch(buffer)));
    }

    @SuppressWarnings("unchecked")
    private <M> void dispatch(FriendlyByteBuf buffer) {
        Message<M> entry = (Message<M>) byIndex.get(buffer.m_130242_()); // readVarInt
        M decoded = entry.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context();
        entry.handler().accept(decoded, () -> context);
    }
}
