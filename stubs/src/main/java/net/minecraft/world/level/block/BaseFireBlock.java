// Stand-in for Minecraft's net.minecraft.world.level.block.BaseFireBlock (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block;

public abstract class BaseFireBlock extends Block {
    public BaseFireBlock(Properties p) { super(p); }
}
