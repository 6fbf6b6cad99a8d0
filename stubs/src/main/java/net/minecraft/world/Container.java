// Stand-in for Minecraft's net.minecraft.world.Container (plain host for the mod; written from the mod's calls).
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize
    ItemStack m_8020_(int slot); // getItem
    void m_6836_(int slot, ItemStack stack); // setItem

    default boolean isEmpty() {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).isEmpty()) return false;
        return true;
    }
    default ItemStack removeItem(int slot, int count) {
        ItemStack s = m_8020_(slot);
        if (s.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack taken = s.split(count);
        m_6596_();
        return taken;
    }
    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = m_8020_(slot);
        m_6836_(slot, ItemStack.EMPTY);
        return s;
    }
    default void m_6596_() { } // setChanged
    default boolean stillValid(Player player) { return true; }
    default int getMaxStackSize() { return 64; }
    default void clearContent() { for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.EMPTY); }
}
