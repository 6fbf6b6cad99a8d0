// Stand-in for Minecraft's net.minecraft.world.level.block.RotatedPillarBlock (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block;

public class RotatedPillarBlock extends Block {
    public RotatedPillarBlock(Properties p) { super(p); }
}
