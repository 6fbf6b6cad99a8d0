// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties p) { super(p); this.fluid = fluid; }

    @Override public FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }
}
