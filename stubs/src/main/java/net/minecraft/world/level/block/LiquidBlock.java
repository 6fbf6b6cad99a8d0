// Stand-in for Minecraft's LiquidBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;

/**
 * The fluid state here ignores the block state and is always the fluid's default, unlike
 * Minecraft's liquid, whose level property selects it.
 */
public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties properties) { super(properties); this.fluid = fluid; }

    @Override public FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }
}
