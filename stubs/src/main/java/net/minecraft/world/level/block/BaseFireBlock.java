// Stand-in for Minecraft's BaseFireBlock.
package net.minecraft.world.level.block;

public abstract class BaseFireBlock extends Block {
    public BaseFireBlock(Properties properties) { super(properties); }
}
