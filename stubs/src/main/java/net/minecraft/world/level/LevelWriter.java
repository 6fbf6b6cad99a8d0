// Stand-in for Minecraft's LevelWriter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock
    boolean m_46953_(BlockPos pos, boolean dropBlock, Entity entity); // destroyBlock
    default boolean m_46961_(BlockPos pos, boolean dropBlock) { return m_46953_(pos, dropBlock, null); } // destroyBlock
    boolean addFreshEntity(Entity entity);
}
