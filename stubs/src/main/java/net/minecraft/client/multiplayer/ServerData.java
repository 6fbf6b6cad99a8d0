// Stand-in for Minecraft's net.minecraft.client.multiplayer.ServerData (plain host for the mod; written from the mod's calls).
package net.minecraft.client.multiplayer;

public class ServerData {
    public String f_105362_; // name
    public String f_105363_; // ip
    private final boolean lan;

    public ServerData(String name, String ip, boolean lan) {
        this.f_105362_ = name;
        this.f_105363_ = ip;
        this.lan = lan;
    }

    public boolean isLan() {
        return lan;
    }
}
