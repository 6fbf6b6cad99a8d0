// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public static ItemStack of(CompoundTag savedTag) {
        ResourceLocation id = ResourceLocation.tryParse(savedTag.m_128461_("id"));
        Item item = id == null || !ForgeRegistries.ITEMS.containsKey(id) ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, savedTag.getByte("Count"));
        if (savedTag.contains("tag", Tag.TAG_COMPOUND)) {
            stack.tag = savedTag.getCompound("tag").copy();
        }
        return stack;
    }

    public CompoundTag save(CompoundTag savedTag) {
        ResourceLocation key = getItem().getKey();
        savedTag.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        savedTag.putByte("Count", (byte) count);
        if (tag != null) {
            savedTag.m_128365_("tag", tag.copy());
        }
        return savedTag;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int amount) { count += amount; }
    public void m_41774_(int amount) { grow(-amount); } // shrink
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public boolean m_150930_(Item other) { return getItem() == other; } // is

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, count);
        if (tag != null) {
            stack.tag = tag.copy();
        }
        return stack;
    }
    public ItemStack split(int amount) {
        if (isEmpty()) {
            return EMPTY;
        }
        int taken = Math.min(amount, count);
        ItemStack stack = copy();
        stack.count = taken;
        m_41774_(taken);
        return stack;
    }

    public boolean m_41782_() { return !isEmpty() && tag != null && !tag.isEmpty(); } // hasTag
    public CompoundTag m_41783_() { return tag; } // getTag
    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }
    public CompoundTag m_41698_(String key) { // getOrCreateTagElement
        CompoundTag stackTag = m_41784_();
        if (stackTag.contains(key, Tag.TAG_COMPOUND)) {
            return stackTag.getCompound(key);
        }
        CompoundTag element = new CompoundTag();
        stackTag.m_128365_(key, element);
        return element;
    }
    private CompoundTag getTagElement(String key) { return tag != null && tag.contains(key, Tag.TAG_COMPOUND) ? tag.getCompound(key) : null; }

    public ItemStack m_41714_(Component name) { // setHoverName
        m_41698_("display").m_128359_("Name", Component.Serializer.m_130703_(name));
        return this;
    }
    public boolean hasCustomHoverName() {
        CompoundTag display = getTagElement("display");
        return display != null && display.contains("Name", Tag.TAG_STRING);
    }
    public Component getHoverName() {
        // Minecraft catches a Name that fails to parse or parses to null, removes it and falls
        // back to the item's name; this stub returns whatever the parser gives and lets its
        // exceptions through.
        return hasCustomHoverName() ? Component.Serializer.fromJson(getTagElement("display").m_128461_("Name")) : getItem().getName(this);
    }

    /**
     * Calls the item directly; Minecraft's version also refuses adventure-mode players without a
     * matching CanPlaceOn tag and awards the item-used statistic.
     */
    public InteractionResult useOn(UseOnContext context) { return getItem().m_6225_(context); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().m_7203_(level, player, hand); }

    public static boolean isSameItemSameTags(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && (first.isEmpty() && second.isEmpty() || Objects.equals(first.tag, second.tag));
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
