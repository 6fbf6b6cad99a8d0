/*
 * Registers the client-side rendering for the horror creature on the mod event bus: an entity
 * renderer for its type and the model layer definition from HorrorCreatureModel.
 */
package de.prironor.dreadharvest.client;

import de.prironor.dreadharvest.DreadHarvest;
import de.prironor.dreadharvest.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DreadHarvest.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class DreadHarvestClientSetup {
    private DreadHarvestClientSetup() {
    }

    /**
     * Each handler only passes the mod's factory methods to the registration event.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.HORROR_CREATURE.get(), HorrorCreatureRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(HorrorCreatureModel.LAYER_LOCATION, HorrorCreatureModel::createBodyLayer);
    }
}
