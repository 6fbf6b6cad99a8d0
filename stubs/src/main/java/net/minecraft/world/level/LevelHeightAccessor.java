// Stand-in for Minecraft's LevelHeightAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    int getHeight();
    int m_141937_(); // getMinBuildHeight
    default int m_151558_() { return m_141937_() + getHeight(); } // getMaxBuildHeight
    default boolean isOutsideBuildHeight(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }
}
