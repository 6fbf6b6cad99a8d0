// Stand-in for Minecraft's net.minecraft.world.level.LevelWriter (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock
    boolean removeBlock(BlockPos pos, boolean isMoving);
    boolean m_46953_(BlockPos pos, boolean dropBlock, Entity entity); // destroyBlock
    default boolean m_46961_(BlockPos pos, boolean dropBlock) { return m_46953_(pos, dropBlock, null); } // destroyBlock
    default boolean addFreshEntity(Entity entity) { return false; }
}
