// Stand-in for Minecraft's ChestBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state); }

    @Override public int m_6643_() { return 27; } // getContainerSize
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); } // getItem
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); } // setItem
    @Override public void m_6596_() { } // setChanged

    @Override public void load(CompoundTag tag) {
        items.clear();
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag itemTag = list.getCompound(i);
            // A saved slot of 27 or higher throws an index error here, while Minecraft's container
            // loading skips slots outside the inventory.
            items.set(itemTag.getByte("Slot") & 255, ItemStack.of(itemTag));
        }
    }

    @Override protected void saveAdditional(CompoundTag tag) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                continue;
            }
            CompoundTag itemTag = new CompoundTag();
            itemTag.putByte("Slot", (byte) i);
            items.get(i).save(itemTag);
            list.add(itemTag);
        }
        tag.m_128365_("Items", list);
    }
}
