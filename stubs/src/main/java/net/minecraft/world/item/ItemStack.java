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

    public static ItemStack of(CompoundTag t) {
        ResourceLocation id = ResourceLocation.tryParse(t.m_128461_("id"));
        Item item = id == null || !ForgeRegistries.ITEMS.containsKey(id) ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null) return EMPTY;
        ItemStack s = new ItemStack(item, t.getByte("Count"));
        if (t.contains("tag", Tag.TAG_COMPOUND)) s.tag = t.getCompound("tag").copy();
        return s;
    }

    public CompoundTag save(CompoundTag t) {
        ResourceLocation key = getItem().getKey();
        t.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        t.putByte("Count", (byte) count);
        if (tag != null) t.m_128365_("tag", tag.copy());
        return t;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int n) { count += n; }
    public void m_41774_(int n) { grow(-n); } // shrink
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public boolean m_150930_(Item other) { return getItem() == other; } // is

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.copy();
        return s;
    }
    public ItemStack split(int n) {
        if (isEmpty()) return EMPTY;
        int taken = Math.min(n, count);
        ItemStack s = copy();
        s.count = taken;
        m_41774_(taken);
        return s;
    }

    public boolean m_41782_() { return !isEmpty() && tag != null && !tag.isEmpty(); } // hasTag
    public CompoundTag m_41783_() { return tag; } // getTag
    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public CompoundTag m_41698_(String key) { // getOrCreateTagElement
        CompoundTag t = m_41784_();
        if (t.contains(key, Tag.TAG_COMPOUND)) return t.getCompound(key);
        CompoundTag c = new CompoundTag();
        t.m_128365_(key, c);
        return c;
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
        return hasCustomHoverName() ? Component.Serializer.fromJson(getTagElement("display").m_128461_("Name")) : getItem().getName(this);
    }

    public InteractionResult useOn(UseOnContext context) { return getItem().m_6225_(context); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().m_7203_(level, player, hand); }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || Objects.equals(a.tag, b.tag));
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
