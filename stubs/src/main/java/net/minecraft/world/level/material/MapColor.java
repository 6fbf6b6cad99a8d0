// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor f_283927_ = new MapColor(0x191919); // COLOR_BLACK
}
