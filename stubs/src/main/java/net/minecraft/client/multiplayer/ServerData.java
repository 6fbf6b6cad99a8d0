// Stand-in for Minecraft's ServerData.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String f_105362_; // name
    public String f_105363_; // ip
}
