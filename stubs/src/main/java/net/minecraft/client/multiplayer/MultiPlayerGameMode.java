// Stand-in for Minecraft's MultiPlayerGameMode (type only; Forge's network events name it).
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
}
