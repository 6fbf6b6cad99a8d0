// Stand-in for Minecraft's net.minecraft.world.level.border.WorldBorder (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    public static final double MAX_SIZE = 5.9999968E7;
    private double centerX, centerZ;
    private double size = MAX_SIZE;

    public boolean m_61937_(BlockPos pos) { // isWithinBounds
        return pos.m_123341_() + 1 > getMinX() && pos.m_123341_() < getMaxX() && pos.m_123343_() + 1 > getMinZ() && pos.m_123343_() < getMaxZ();
    }
    public boolean isWithinBounds(double x, double z) { return x >= getMinX() && x < getMaxX() && z >= getMinZ() && z < getMaxZ(); }
    public double getMinX() { return centerX - size / 2; }
    public double getMaxX() { return centerX + size / 2; }
    public double getMinZ() { return centerZ - size / 2; }
    public double getMaxZ() { return centerZ + size / 2; }
    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public double getSize() { return size; }
    public void setSize(double size) { this.size = size; }
    public void setCenter(double x, double z) { centerX = x; centerZ = z; }
}
