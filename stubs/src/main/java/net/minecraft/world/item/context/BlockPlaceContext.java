// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.m_43722_(), context.getHitResult());
        this.relativePos = context.getHitResult().getBlockPos().m_121945_(context.getHitResult().getDirection());
        this.replaceClicked = replaceable(context.getLevel().m_8055_(context.getHitResult().getBlockPos()));
    }

    /**
     * Ignores the placing context; Minecraft asks the state whether this particular placement may
     * replace it.
     */
    private static boolean replaceable(BlockState state) { return state.m_60795_() || state.m_247087_(); }

    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }
    public boolean canPlace() { return replaceClicked || replaceable(getLevel().m_8055_(getClickedPos())); }
}
