// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long m_7328_(); // getSeed
}
