// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.getLevel(), ctx.getPlayer(), ctx.getHand(), ctx.m_43722_(), ctx.getHitResult());
        this.relativePos = ctx.getHitResult().getBlockPos().m_121945_(ctx.getHitResult().getDirection());
        this.replaceClicked = replaceable(ctx.getLevel().m_8055_(ctx.getHitResult().getBlockPos()));
    }

    private static boolean replaceable(BlockState s) { return s.m_60795_() || s.m_247087_(); }

    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }
    public boolean canPlace() { return replaceClicked || replaceable(getLevel().m_8055_(getClickedPos())); }
}
