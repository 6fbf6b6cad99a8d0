// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity m_7702_(BlockPos pos); // getBlockEntity
    BlockState m_8055_(BlockPos pos); // getBlockState
    default FluidState getFluidState(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    default int getLightEmission(BlockPos pos) { return m_8055_(pos).getLightEmission(); }
}
