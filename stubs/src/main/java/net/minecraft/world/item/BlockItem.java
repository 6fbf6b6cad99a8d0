// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    // places the default state on the clicked face (or into a replaceable block); a cancelled place event undoes it
    @Override public InteractionResult m_6225_(UseOnContext useContext) { // useOn
        BlockPlaceContext context = new BlockPlaceContext(useContext);
        // Checks only that the spot is replaceable; the game also refuses a block that would
        // overlap an entity.
        if (!context.canPlace()) {
            return InteractionResult.FAIL;
        }
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        ItemStack stack = context.m_43722_();
        if (!level.f_46443_) {
            BlockState against = level.m_8055_(context.getHitResult().getBlockPos());
            BlockState old = level.m_8055_(pos);
            BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
            // Runs no placed-by hook, block-entity data or placement sound afterwards, all of
            // which the game's block item does.
            if (!level.m_7731_(pos, block.m_49966_(), 11)) {
                return InteractionResult.FAIL;
            }
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, against, player))) {
                level.m_7731_(pos, old, 11);
                return InteractionResult.FAIL;
            }
            if (player == null || !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
