// Stand-in for Minecraft's net.minecraft.world.level.block.AirBlock (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block;

public class AirBlock extends Block {
    public AirBlock(Properties p) { super(p); }
}
