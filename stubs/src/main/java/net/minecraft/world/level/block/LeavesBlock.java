// Stand-in for Minecraft's net.minecraft.world.level.block.LeavesBlock (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock(Properties p) { super(p); }
}
