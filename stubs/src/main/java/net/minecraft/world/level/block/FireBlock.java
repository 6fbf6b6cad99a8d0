// Stand-in for Minecraft's net.minecraft.world.level.block.FireBlock (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FireBlock extends BaseFireBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_15;

    public FireBlock(Properties p) { super(p); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(AGE); }

    /** Fire stays on a sturdy top face or beside something that burns. */
    @Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        if (level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) return true;
        for (Direction d : Direction.values()) {
            if (level.m_8055_(pos.m_121945_(d)).ignitedByLava()) return true;
        }
        return false;
    }
}
