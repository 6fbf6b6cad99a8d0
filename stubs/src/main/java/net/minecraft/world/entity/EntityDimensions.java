// Stand-in for Minecraft's EntityDimensions.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

/**
 * Lacks Minecraft's fixed flag and scale methods.
 */
public class EntityDimensions {
    public final float width;
    public final float height;

    public EntityDimensions(float width, float height) { this.width = width; this.height = height; }

    public AABB makeBoundingBox(double x, double y, double z) {
        double halfWidth = width / 2.0;
        return new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + height, z + halfWidth);
    }
}
