// Stand-in for Minecraft's FireBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Only the age property is declared here, while Minecraft's fire also has north, east, south, west
 * and up properties.
 */
public class FireBlock extends BaseFireBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 15);

    public FireBlock(Properties properties) { super(properties); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AGE); }

    @Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        if (level.m_8055_(pos.m_7495_()).isSolid()) {
            return true;
        }
        for (Direction direction : Direction.values()) {
            if (level.m_8055_(pos.m_121945_(direction)).ignitedByLava()) {
                return true;
            }
        }
        return false;
    }
}
