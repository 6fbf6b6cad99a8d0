// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode (plain host: the client's game mode handle named by Forge's network events).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {
        this.minecraft = minecraft;
        this.connection = connection;
    }
}
