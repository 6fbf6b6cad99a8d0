// Stand-in for Minecraft's CollisionGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    WorldBorder m_6857_(); // getWorldBorder

    /**
     * Only whole cells that block motion count, and the entity is unused; Minecraft also tests
     * shapes, entities and the world border.
     */
    default boolean noCollision(Entity entity, AABB box) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    if (m_8055_(cursor.m_122178_(x, y, z)).blocksMotion()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
