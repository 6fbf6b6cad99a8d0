// Stand-in for Minecraft's WorldData.
package net.minecraft.world.level.storage;

public interface WorldData {
    String m_5462_(); // getLevelName
}
