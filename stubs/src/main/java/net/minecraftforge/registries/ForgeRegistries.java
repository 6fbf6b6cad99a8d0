// Stand-in for Forge's ForgeRegistries (vanilla holders fill them on first lookup).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.byName(new ResourceLocation("block"), "net.minecraft.world.level.block.Blocks");
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.byName(new ResourceLocation("item"), "net.minecraft.world.item.Items");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.byName(new ResourceLocation("entity_type"), "net.minecraft.world.entity.EntityType");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.byName(new ResourceLocation("sound_event"), "net.minecraft.sounds.SoundEvents");
}
