// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    int getHeight();
    int m_141937_(); // getMinBuildHeight
    default int m_151558_() { return m_141937_() + getHeight(); } // getMaxBuildHeight
    default boolean isOutsideBuildHeight(BlockPos pos) { return isOutsideBuildHeight(pos.m_123342_()); }
    default boolean isOutsideBuildHeight(int y) { return y < m_141937_() || y >= m_151558_(); }
}
