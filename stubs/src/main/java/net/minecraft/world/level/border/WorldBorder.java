// Stand-in for Minecraft's WorldBorder.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double size = 5.9999968E7; // centred on 0,0

    public boolean m_61937_(BlockPos pos) { // isWithinBounds
        double h = size / 2;
        return pos.m_123341_() + 1 > -h && pos.m_123341_() < h && pos.m_123343_() + 1 > -h && pos.m_123343_() < h;
    }
}
