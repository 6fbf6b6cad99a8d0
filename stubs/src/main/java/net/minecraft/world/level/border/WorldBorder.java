// Stand-in for Minecraft's WorldBorder.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    /**
     * Fixed here; Minecraft's border can move and resize.
     */
    private double size = 5.9999968E7; // centred on 0,0

    public boolean m_61937_(BlockPos pos) { // isWithinBounds
        double halfSize = size / 2;
        return pos.m_123341_() + 1 > -halfSize && pos.m_123341_() < halfSize && pos.m_123343_() + 1 > -halfSize && pos.m_123343_() < halfSize;
    }
}
