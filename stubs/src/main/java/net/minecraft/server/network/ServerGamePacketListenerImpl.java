// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (plain host for the mod; written from the mod's calls).
// Host contract: send(packet) hands the packet to `receiver` (that player's client), or drops it when nobody listens.
package net.minecraft.server.network;

import java.util.function.Consumer;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements PacketListener {
    public final ServerPlayer player;
    private final MinecraftServer server;
    public Consumer<Packet<?>> receiver;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) { this.server = server; this.player = player; }

    public void m_9829_(Packet<?> packet) { if (receiver != null && packet != null) receiver.accept(packet); } // send
    public void teleport(double x, double y, double z, float yRot, float xRot) { player.m_7678_(x, y, z, yRot, xRot); }
    public ServerPlayer getPlayer() { return player; }
}
