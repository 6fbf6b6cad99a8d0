/*
 * Declares the mod's items: three spawn eggs that differ in phase number and colours, a plain
 * cross item, and the placeable form of the ritual block.
 */
package de.prironor.dreadharvest.registry;

import de.prironor.dreadharvest.HushwalkerSpawnEggItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dreadharvest");

    /**
     * Each egg passes its phase number first, then two packed colour values.
     */
    public static final RegistryObject<Item> HUSHWALKER_PHASE_1_SPAWN_EGG = ITEMS.register(
            "hushwalker_phase_1_spawn_egg",
            () -> new HushwalkerSpawnEggItem(1, 0x15100F, 0x8C1F1A, new Item.Properties())
    );

    public static final RegistryObject<Item> HUSHWALKER_PHASE_2_SPAWN_EGG = ITEMS.register(
            "hushwalker_phase_2_spawn_egg",
            () -> new HushwalkerSpawnEggItem(2, 0x090706, 0x5A0000, new Item.Properties())
    );

    public static final RegistryObject<Item> HUSHWALKER_PHASE_3_SPAWN_EGG = ITEMS.register(
            "hushwalker_phase_3_spawn_egg",
            () -> new HushwalkerSpawnEggItem(3, 0xF2EFE5, 0x330000, new Item.Properties())
    );

    /**
     * Plain item with no behaviour of its own.
     */
    public static final RegistryObject<Item> REDSTONE_CROSS = ITEMS.register(
            "redstone_cross",
            () -> new Item(new Item.Properties())
    );

    /**
     * Reads the block object inside the supplier, so the block register must be processed before
     * this item is created.
     */
    public static final RegistryObject<Item> RITUAL_BLOCK = ITEMS.register(
            "ritual_block",
            () -> new BlockItem(ModBlocks.RITUAL_BLOCK.get(), new Item.Properties())
    );

    private ModItems() {
    }
}
