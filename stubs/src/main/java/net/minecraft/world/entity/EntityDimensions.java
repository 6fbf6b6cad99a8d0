// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float width;
    public final float height;
    public final boolean fixed;

    public EntityDimensions(float width, float height, boolean fixed) { this.width = width; this.height = height; this.fixed = fixed; }

    public static EntityDimensions scalable(float w, float h) { return new EntityDimensions(w, h, false); }
    public static EntityDimensions fixed(float w, float h) { return new EntityDimensions(w, h, true); }
    public AABB makeBoundingBox(Vec3 p) { return makeBoundingBox(p.f_82479_, p.y, p.f_82481_); }
    public AABB makeBoundingBox(double x, double y, double z) {
        double r = width / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + height, z + r);
    }
    @Override public String toString() { return "EntityDimensions w=" + width + ", h=" + height + ", fixed=" + fixed; }
}
