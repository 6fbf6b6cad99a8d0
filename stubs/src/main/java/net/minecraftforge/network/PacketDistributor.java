// Stand-in for Forge's PacketDistributor (only PLAYER, the target the mod uses).
package net.minecraftforge.network;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>(player -> packet -> player.get().f_8906_.m_9829_(packet)); // connection.send

    private final Function<Supplier<T>, Consumer<Packet<?>>> functor;

    private PacketDistributor(Function<Supplier<T>, Consumer<Packet<?>>> functor) {
        this.functor = functor;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(functor.apply(input));
    }

    public record PacketTarget(Consumer<Packet<?>> packetConsumer) {
        public void send(Packet<?> packet) {
            packetConsumer.accept(packet);
        }
    }
}
