// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }

    public Fluid getType() { return fluid; }
    public boolean m_76178_() { return fluid == Fluids.EMPTY; } // isEmpty
    public boolean is(Fluid f) { return fluid == f; }
    public boolean isSource() { return !m_76178_(); }
    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}
