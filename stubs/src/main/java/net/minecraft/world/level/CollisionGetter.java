// Stand-in for Minecraft's net.minecraft.world.level.CollisionGetter (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    WorldBorder m_6857_(); // getWorldBorder

    default boolean noCollision(AABB box) { return noCollision(null, box); }

    /** True when no motion-blocking block overlaps the box (blocks are full cubes here). */
    default boolean noCollision(Entity entity, AABB box) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = Mth.m_14107_(box.minX); x < Mth.ceil(box.maxX); x++)
            for (int y = Mth.m_14107_(box.minY); y < Mth.ceil(box.maxY); y++)
                for (int z = Mth.m_14107_(box.minZ); z < Mth.ceil(box.maxZ); z++)
                    if (m_8055_(p.m_122178_(x, y, z)).blocksMotion()) return false;
        return true;
    }
}
