// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only a few items, registered into the Forge item registry, not Minecraft's full built-in set.
 */
public final class Items {
    public static final Item AIR = item("air", new Item(new Item.Properties()));
    public static final Item f_41837_ = block("oak_log", Blocks.f_49999_); // OAK_LOG
    public static final Item f_42647_ = block("oak_planks", Blocks.f_50705_); // OAK_PLANKS
    public static final Item f_42000_ = block("torch", Blocks.f_50081_); // TORCH
    public static final Item f_42451_ = block("redstone", Blocks.f_50088_); // REDSTONE
    public static final Item f_151049_ = item("amethyst_shard"); // AMETHYST_SHARD
    public static final Item f_151052_ = item("copper_ingot"); // COPPER_INGOT
    public static final Item f_42398_ = item("stick"); // STICK
    public static final Item f_42401_ = item("string"); // STRING
    public static final Item f_42406_ = item("bread"); // BREAD
    public static final Item f_42410_ = item("apple"); // APPLE
    public static final Item f_42412_ = item("arrow"); // ARROW
    public static final Item f_42413_ = item("coal"); // COAL
    public static final Item f_42416_ = item("iron_ingot"); // IRON_INGOT
    public static final Item f_42454_ = item("leather"); // LEATHER
    public static final Item f_42500_ = item("bone"); // BONE
    public static final Item f_42516_ = item("paper"); // PAPER
    public static final Item f_42517_ = item("book"); // BOOK
    public static final Item f_42532_ = item("ink_sac"); // INK_SAC
    public static final Item f_42580_ = item("cooked_beef"); // COOKED_BEEF
    public static final Item f_42583_ = item("rotten_flesh"); // ROTTEN_FLESH
    public static final Item f_42590_ = item("glass_bottle"); // GLASS_BOTTLE
    public static final Item f_42614_ = item("writable_book", new WritableBookItem(new Item.Properties().stacksTo(1))); // WRITABLE_BOOK
    public static final Item f_42615_ = item("written_book", new WrittenBookItem(new Item.Properties().stacksTo(16))); // WRITTEN_BOOK
    public static final Item f_42749_ = item("iron_nugget"); // IRON_NUGGET

    private static Item item(String name) { return item(name, new Item(new Item.Properties())); }
    private static Item block(String name, Block block) { return item(name, new BlockItem(block, new Item.Properties())); }
    private static Item item(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
