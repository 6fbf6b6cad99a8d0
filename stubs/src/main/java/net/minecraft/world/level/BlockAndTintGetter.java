// Stand-in for Minecraft's net.minecraft.world.level.BlockAndTintGetter (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    int m_45517_(LightLayer layer, BlockPos pos); // getBrightness
    default int getRawBrightness(BlockPos pos, int skyDarken) {
        return Math.max(m_45517_(LightLayer.SKY, pos) - skyDarken, m_45517_(LightLayer.BLOCK, pos));
    }
    default boolean canSeeSky(BlockPos pos) { return m_45517_(LightLayer.SKY, pos) >= 15; }
}
