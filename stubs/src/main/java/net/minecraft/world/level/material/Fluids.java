// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid("minecraft:empty");
    public static final Fluid WATER = new Fluid("minecraft:water");
    public static final Fluid LAVA = new Fluid("minecraft:lava");

    private Fluids() { }
}
