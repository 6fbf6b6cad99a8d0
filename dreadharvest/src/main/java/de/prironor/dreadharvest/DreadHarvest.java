/*
 * Mod entry point that Forge constructs at load. It attaches the deferred registries for blocks,
 * entities, items, creative tabs and sounds to the mod event bus so their entries register at the
 * right time. It then wires the setup listeners, registers the common and client config specs, and
 * sets up the network channel. Spawn rules and attributes for the horror creature come from the
 * two listeners below.
 */
package de.prironor.dreadharvest;

import com.mojang.logging.LogUtils;

import de.prironor.dreadharvest.registry.ModBlocks;
import de.prironor.dreadharvest.registry.ModCreativeTabs;
import de.prironor.dreadharvest.registry.ModEntities;
import de.prironor.dreadharvest.registry.ModItems;
import de.prironor.dreadharvest.registry.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(DreadHarvest.MODID)
public class DreadHarvest {
    public static final String MODID = "dreadharvest";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DreadHarvest(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        ModBlocks.BLOCKS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);

        // Setup and attribute creation events fire on the mod bus, so these listeners are added
        // there rather than on the game bus.
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerEntityAttributes);
        MinecraftForge.EVENT_BUS.register(this);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DreadHarvestCommonConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, DreadHarvestClientConfig.SPEC);
        DreadHarvestNetwork.register();
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Common setup can run in parallel with other mods, so the spawn placement registration is
        // queued to run on the main thread. The creature spawns on the ground, placed by the
        // heightmap that ignores leaves and filtered by HorrorCreature.canSpawn.
        event.enqueueWork(() -> SpawnPlacements.m_21754_(
                ModEntities.HORROR_CREATURE.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                HorrorCreature::canSpawn
        ));
    }

    @SubscribeEvent
    public void registerEntityAttributes(EntityAttributeCreationEvent event) {
        // Builds the attribute set from HorrorCreature.createAttributes and binds it to the
        // creature's entity type.
        event.put(ModEntities.HORROR_CREATURE.get(), HorrorCreature.createAttributes().m_22265_());
    }
}
