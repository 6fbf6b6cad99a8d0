package de.prironor.dreadharvest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prironor.dreadharvest.registry.ModBlocks;
import de.prironor.dreadharvest.registry.ModCreativeTabs;
import de.prironor.dreadharvest.registry.ModEntities;
import de.prironor.dreadharvest.registry.ModItems;
import de.prironor.dreadharvest.registry.ModSounds;
import java.nio.file.Files;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class DreadHarvestBootTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation(DreadHarvest.MODID, path);
    }

    @Test
    void modBootsRegistersItsContentAndAnswersItsFirstCommand() throws Exception {
        assertThrows(IllegalStateException.class, DreadHarvestClientConfig.ENABLE_GEOLOCATION_SIGNS::get);
        TestGame game = TestGame.start(7L);

        assertSame(ModBlocks.RITUAL_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(id("ritual_block")));
        assertSame(ModItems.REDSTONE_CROSS.get(), ForgeRegistries.ITEMS.getValue(id("redstone_cross")));
        assertSame(ModEntities.HORROR_CREATURE.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("horror_creature")));
        for (int i = 1; i <= 10; i++) {
            assertSame(ModSounds.HORROR_SOUNDS.get(i - 1).get(), ForgeRegistries.SOUND_EVENTS.getValue(id(String.format("horror_%02d", i))));
        }
        CreativeModeTab tab = ModCreativeTabs.DREAD_TAB.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        assertEquals(5, tab.getDisplayItems().size());
        assertTrue(Files.readString(game.dir.resolve("config/dreadharvest-client.toml")).contains("enableGeolocationSigns"));
        assertTrue(Files.exists(game.dir.resolve("config/dreadharvest-common.toml")));

        String sound = game.type("/dreadharvest sound horror_05");
        assertTrue(sound.contains("[sound] dreadharvest:horror_05 volume 1.00 pitch 1.00"), sound);
        assertTrue(sound.contains("[chat] Playing horror_05"), sound);
        // The packet travels the channel to the client, which answers from its microphone memory
        assertTrue(game.type("/dreadharvest voicetest").contains("Hushwalker: microphone memory is disabled."));
    }
}
