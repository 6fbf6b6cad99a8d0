// Stand-in for Minecraft's net.minecraft.world.level.storage.WorldData (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.storage;

public interface WorldData {
    String m_5462_(); // getLevelName
}
