/*
 * Boots a test game and checks that the mod's registry objects, creative tab, config files and
 * first commands all come up. Registry objects are compared by identity with Forge's registries.
 * The tab is built and its items counted, the config files are read from the game directory, and
 * typed commands check sound output and a packet round trip to the client.
 */
package de.prironor.dreadharvest;

import static de.prironor.dreadharvest.TestGame.assertContains;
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
    private static ResourceLocation modLocation(String path) {
        return new ResourceLocation(DreadHarvest.MODID, path);
    }

    @Test
    void modBootsRegistersItsContentAndAnswersItsFirstCommand() throws Exception {
        // Before boot the client config is not loaded yet, so reading a value throws.
        assertThrows(IllegalStateException.class, DreadHarvestClientConfig.ENABLE_GEOLOCATION_SIGNS::get);
        TestGame game = TestGame.start(7L);

        assertSame(ModBlocks.RITUAL_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(modLocation("ritual_block")));
        assertSame(ModItems.REDSTONE_CROSS.get(), ForgeRegistries.ITEMS.getValue(modLocation("redstone_cross")));
        assertSame(ModEntities.HORROR_CREATURE.get(), ForgeRegistries.ENTITY_TYPES.getValue(modLocation("horror_creature")));
        for (int number = 1; number <= 10; number++) {
            // Formats 1 to 10 as horror_01 to horror_10, which match indices number - 1 in
            // HORROR_SOUNDS.
            String soundName = String.format("horror_%02d", number);
            assertSame(ModSounds.HORROR_SOUNDS.get(number - 1).get(), ForgeRegistries.SOUND_EVENTS.getValue(modLocation(soundName)), soundName);
        }
        CreativeModeTab tab = ModCreativeTabs.DREAD_TAB.get();
        // The tab's contents are built here, before its display items are counted.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        assertEquals(5, tab.getDisplayItems().size());
        assertContains(Files.readString(game.directory.resolve("config/dreadharvest-client.toml")), "enableGeolocationSigns");
        assertTrue(Files.exists(game.directory.resolve("config/dreadharvest-common.toml")), "common config written");

        // With default settings the sound plays at full volume and pitch, which is why both
        // printed values are 1.00.
        String sound = game.type("/dreadharvest sound horror_05");
        assertContains(sound, "[sound] dreadharvest:horror_05 volume 1.00 pitch 1.00", "[chat] Playing horror_05");
        // The packet travels the channel to the client, which answers from its microphone memory
        assertContains(game.type("/dreadharvest voicetest"), "Hushwalker: microphone memory is disabled.");
    }
}
