// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (plain host: encodes into a FriendlyByteBuf, decodes on delivery).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
        if (byIndex.containsKey(index) || byType.containsKey(messageType)) {
            throw new IllegalArgumentException("Duplicate message " + index + " / " + messageType + " on channel " + name);
        }
        Message<M> message = new Message<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byType.put(messageType, message);
        byIndex.put(index, message);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        target.send(toVanillaPacket(message, target.getDirection()));
    }

    @SuppressWarnings("unchecked")
    public <MSG> Packet<?> toVanillaPacket(MSG message, NetworkDirection direction) {
        Message<MSG> entry = (Message<MSG>) byType.get(message.getClass());
        if (entry == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on channel " + name);
        }
        if (entry.direction().isPresent() && entry.direction().get() != direction) {
            throw new IllegalStateException("Message " + message.getClass().getSimpleName() + " may only be sent " + entry.direction().get());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(entry.index()); // writeVarInt
        entry.encoder().accept(message, buf);
        return new Payload(this, buf, direction);
    }

    @SuppressWarnings("unchecked")
    private <M> void dispatch(FriendlyByteBuf buf, NetworkDirection direction) {
        int index = buf.m_130242_(); // readVarInt
        Message<M> entry = (Message<M>) byIndex.get(index);
        if (entry == null) {
            throw new IllegalStateException("Received unknown message index " + index + " on channel " + name);
        }
        M decoded = entry.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, null);
        entry.handler().accept(decoded, () -> context);
    }

    /** The custom payload packet carrying one encoded message to the client's packet listener. */
    private static final class Payload implements Packet<ClientGamePacketListener> {
        private final SimpleChannel channel;
        private final FriendlyByteBuf data;
        private final NetworkDirection direction;

        private Payload(SimpleChannel channel, FriendlyByteBuf data, NetworkDirection direction) {
            this.channel = channel;
            this.data = data;
            this.direction = direction;
        }

        @Override
        public void handle(ClientGamePacketListener listener) {
            listener.handleCustomPayload(() -> channel.dispatch(data, direction));
        }
    }
}
