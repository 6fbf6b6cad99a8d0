// Stand-in for Minecraft's WrittenBookItem.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class WrittenBookItem extends Item {
    public WrittenBookItem(Properties properties) { super(properties); }

    @Override public Component getName(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && !tag.m_128461_("title").isEmpty()) {
            return Component.m_237113_(tag.m_128461_("title"));
        }
        return super.getName(stack);
    }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack stack = player.m_21120_(hand);
        // Minecraft also awards the item-used statistic here; this stub does not.
        player.openItemGui(stack, hand);
        return InteractionResultHolder.sidedSuccess(stack, level.f_46443_);
    }
}
