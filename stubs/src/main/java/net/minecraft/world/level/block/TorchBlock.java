// Stand-in for Minecraft's TorchBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The support check here demands a solid block below, so fences and other dynamic shapes fail,
 * unlike Minecraft, which accepts any block that can support a centre point from above.
 */
public class TorchBlock extends Block {
    public TorchBlock(Properties properties) { super(properties); }

    @Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return level.m_8055_(pos.m_7495_()).isSolid(); }
}
