// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB(BlockPos pos) { this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1); }
    public AABB(Vec3 corner1, Vec3 corner2) { this(corner1.f_82479_, corner1.y, corner1.f_82481_, corner2.f_82479_, corner2.y, corner2.f_82481_); }

    public AABB m_82400_(double amount) { return inflate(amount, amount, amount); } // inflate
    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public AABB move(Vec3 offset) { return move(offset.f_82479_, offset.y, offset.f_82481_); }
    public boolean intersects(AABB other) { return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY && minZ < other.maxZ && maxZ > other.minZ; }
    public boolean contains(Vec3 point) { return point.f_82479_ >= minX && point.f_82479_ < maxX && point.y >= minY && point.y < maxY && point.f_82481_ >= minZ && point.f_82481_ < maxZ; }

    /**
     * When the start lies inside the box this stub returns the start point; Minecraft looks only
     * for faces the segment enters from outside and returns empty.
     */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) { // clip
        double[] range = {0.0, 1.0};
        double dx = to.f_82479_ - from.f_82479_, dy = to.y - from.y, dz = to.f_82481_ - from.f_82481_;
        if (!slab(from.f_82479_, dx, minX, maxX, range) || !slab(from.y, dy, minY, maxY, range) || !slab(from.f_82481_, dz, minZ, maxZ, range)) {
            return Optional.empty();
        }
        return Optional.of(new Vec3(from.f_82479_ + dx * range[0], from.y + dy * range[0], from.f_82481_ + dz * range[0]));
    }

    private static boolean slab(double start, double delta, double min, double max, double[] range) {
        if (Math.abs(delta) < 1.0E-9) {
            return start >= min && start <= max;
        }
        double toMin = (min - start) / delta, toMax = (max - start) / delta;
        range[0] = Math.max(range[0], Math.min(toMin, toMax));
        range[1] = Math.min(range[1], Math.max(toMin, toMax));
        return range[0] <= range[1];
    }
}
