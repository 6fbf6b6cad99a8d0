// Stand-in for Forge's net.minecraftforge.fml.LogicalSide (plain host for the mod; written from the mod's calls).
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isServer() { return this == SERVER; }
    public boolean isClient() { return this == CLIENT; }
}
