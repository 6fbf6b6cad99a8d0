// Stand-in for Minecraft's net.minecraft.network.PacketListener (plain host for the mod; written from the mod's calls).
package net.minecraft.network;

public interface PacketListener {
    default boolean isAcceptingMessages() { return true; }
}
