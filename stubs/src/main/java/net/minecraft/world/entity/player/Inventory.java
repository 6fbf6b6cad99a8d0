// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }

    /**
     * Counts 36 main slots and 1 offhand slot; the game's inventory adds 4 armor slots, for 41.
     */
    @Override public int m_6643_() { return items.size() + offhand.size(); } // getContainerSize
    @Override public ItemStack m_8020_(int slot) { return slot < items.size() ? items.get(slot) : offhand.get(slot - items.size()); } // getItem
    @Override public void m_6836_(int slot, ItemStack stack) { // setItem
        if (slot < items.size()) {
            items.set(slot, stack);
        } else {
            offhand.set(slot - items.size(), stack);
        }
    }

    // merges first, then fills free slots; the stack's count drops by what was taken
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int before = stack.getCount();
        // The game's inventory tries the selected slot and the offhand first.
        for (ItemStack slotStack : items) {
            if (stack.isEmpty()) {
                break;
            }
            if (!slotStack.isEmpty() && ItemStack.isSameItemSameTags(slotStack, stack) && slotStack.getCount() < slotStack.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slotStack.getMaxStackSize() - slotStack.getCount());
                slotStack.grow(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.split(stack.getMaxStackSize()));
            }
        }
        // The game's inventory also empties the stack and returns true for creative players.
        return stack.getCount() < before;
    }

    public ListTag save(ListTag list) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                continue;
            }
            CompoundTag tag = new CompoundTag();
            tag.putByte("Slot", (byte) i);
            list.add(items.get(i).save(tag));
        }
        if (!offhand.get(0).isEmpty()) {
            CompoundTag tag = new CompoundTag();
            tag.putByte("Slot", (byte) 150);
            list.add(offhand.get(0).save(tag));
        }
        return list;
    }

    public void load(ListTag list) {
        items.clear();
        offhand.clear();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            ItemStack stack = ItemStack.of(tag);
            if (stack.isEmpty()) {
                continue;
            }
            if (slot < items.size()) {
                items.set(slot, stack);
            } else if (slot == 150) {
                offhand.set(0, stack);
            }
        }
    }
}
