/*
 * Carries a ghost-scene cue from server to client: a position, a facing yaw and a duration in
 * ticks. encode and decode must handle the fields in the same order. handle queues
 * ClientGhostScene.trigger for the main thread and runs it only on the client dist.
 */
package de.prironor.dreadharvest;

import de.prironor.dreadharvest.client.ClientGhostScene;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundGhostScenePacket(double x, double y, double z, float yaw, int ticks) {
    public static void encode(ClientboundGhostScenePacket packet, FriendlyByteBuf buffer) {
        buffer.writeDouble(packet.x);
        buffer.writeDouble(packet.y);
        buffer.writeDouble(packet.z);
        buffer.writeFloat(packet.yaw);
        // The tick count goes last and is read back by m_130242_ in decode, so changing either
        // side alone breaks the packet.
        buffer.m_130130_(packet.ticks);
    }

    public static ClientboundGhostScenePacket decode(FriendlyByteBuf buffer) {
        return new ClientboundGhostScenePacket(buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                buffer.readFloat(), buffer.m_130242_());
    }

    public static void handle(ClientboundGhostScenePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientGhostScene.trigger(packet.x, packet.y, packet.z, packet.yaw, packet.ticks)));
        context.setPacketHandled(true);
    }
}
