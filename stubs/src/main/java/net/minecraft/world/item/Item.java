// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    @Override public Item asItem() { return this; }
    public int getMaxStackSize() { return maxStackSize; }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }
    public ItemStack m_7968_() { return new ItemStack(this); } // getDefaultInstance

    public ResourceLocation getKey() { return ForgeRegistries.ITEMS.getKey(this); }
    public String getDescriptionId() {
        ResourceLocation key = getKey();
        // Unregistered items give item.unregistered, where Minecraft's id ends in
        // unregistered_sadface.
        return key == null ? "item.unregistered" : "item." + key.toLanguageKey();
    }
    public Component getName(ItemStack stack) { return Component.m_237115_(getDescriptionId()); }

    @Override public String toString() {
        ResourceLocation key = getKey();
        return key == null ? getClass().getSimpleName() : key.getPath();
    }

    /**
     * Only stack size is kept; Minecraft's properties carry more.
     */
    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }
    }
}
