// Stand-in for Minecraft's net.minecraft.network.Connection (plain host for the mod; written from the mod's calls).
// Server and client share one JVM here; packets go through ServerGamePacketListenerImpl's receiver instead.
package net.minecraft.network;

public class Connection {
    public boolean isMemoryConnection() { return true; }
}
