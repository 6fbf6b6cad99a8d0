// Stand-in for Minecraft's ServerGamePacketListenerImpl (send hands the packet to `receiver`, the player's client).
package net.minecraft.server.network;

import java.util.function.Consumer;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements PacketListener {
    public final ServerPlayer player;
    public Consumer<Packet<?>> receiver;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) { this.player = player; }

    public void m_9829_(Packet<?> packet) { // send
        // A null receiver drops the packet, where Minecraft writes it to the connection.
        if (receiver != null) {
            receiver.accept(packet);
        }
    }
}
