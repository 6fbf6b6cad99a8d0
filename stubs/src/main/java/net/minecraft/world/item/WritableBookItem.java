// Stand-in for Minecraft's WritableBookItem.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class WritableBookItem extends Item {
    public WritableBookItem(Properties properties) { super(properties); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack stack = player.m_21120_(hand);
        // No item-used statistic is awarded here, unlike Minecraft.
        player.openItemGui(stack, hand);
        return InteractionResultHolder.sidedSuccess(stack, level.f_46443_);
    }
}
