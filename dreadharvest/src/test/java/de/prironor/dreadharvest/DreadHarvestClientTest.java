/*
 * Runs ordered client scenarios against one shared test game: real-desktop effects, glitch
 * overlays, menu warnings, the volume slider, the bloody book, ghost figures, creature rendering
 * and logout. @Order fixes the sequence because state from one test carries into later ones, such
 * as the accepted disclaimer, the disabled desktop effects and the volume. Rendered frames are
 * checked by counting pixels that pass a color test. Packets are sent straight through the mod's
 * channel to the test player.
 */
package de.prironor.dreadharvest;

import static de.prironor.dreadharvest.TestGame.assertContains;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.Window;
import de.prironor.dreadharvest.registry.ModItems;
import dreadharvest.host.Host;
import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.List;
import java.util.function.IntPredicate;
import javax.swing.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.*;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DreadHarvestClientTest {
    static TestGame game;
    static Minecraft minecraft;
    static ServerPlayer player;
    static Path home;
    static Path desktop;

    @BeforeAll
    static void boot() throws Exception {
        // A fresh temporary home replaces user.home, so the desktop notes land in directories the
        // test can count.
        home = Files.createTempDirectory(Files.createDirectories(Path.of(System.getProperty("user.home"))), "h");
        System.setProperty("user.home", home.toString());
        desktop = home.resolve("Desktop");
        game = TestGame.start(7);
        minecraft = game.host.client;
        player = game.host.player;
    }

    static void send(Object packet) {
        DreadHarvestNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
        // One tick lets the client receive and handle the packet before the caller checks the
        // result.
        game.tick(1);
    }

    /** Renders a frame and counts the pixels in the rectangle whose color passes the test. */
    static long countPixels(int left, int top, int right, int bottom, IntPredicate colorTest) {
        BufferedImage image = minecraft.renderFrame();
        long count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                // The scan covers the half-open rectangle [left, right) by [top, bottom). getRGB
                // returns packed ARGB, so color & 255 is the blue channel.
                count += colorTest.test(image.getRGB(x, y)) ? 1 : 0;
            }
        }
        return count;
    }

    static long brightSkyPixels() {
        // This is a 4 by 10 strip at the top right, so at most 40 pixels can pass.
        return countPixels(850, 5, 854, 15, color -> (color & 255) > 250);
    }

    static boolean hasRedText(int top, int bottom) {
        // The mask keeps all of red and only the top bit of green and blue. A pixel therefore
        // counts when red is 255 and green and blue are both below 128, and more than 50 such
        // pixels count as red text.
        return countPixels(0, top, 854, bottom, color -> (color & 0xFF8080) == 0xFF0000) > 50;
    }

    static long notes(Path directory) throws Exception {
        return Files.list(directory).filter(file -> file.toString().contains("hushwalker-")).count();
    }

    static String config() throws Exception {
        return Files.readString(game.directory.resolve("config/dreadharvest-client.toml"));
    }

    static List<Integer> distances() {
        // During a glitch these two values drop to 2 and 2, and they are back at 12 and 12 after
        // logout.
        return List.of(minecraft.f_91066_.m_231984_().m_231551_(), minecraft.f_91066_.m_232001_().m_231551_());
    }

    /** The messages of the open warning windows. */
    static String observationText() throws Exception {
        // Waiting on an empty task drains the Swing event queue, so dialogs opened by earlier
        // commands exist before the windows are listed.
        SwingUtilities.invokeAndWait(() -> { });
        StringBuilder text = new StringBuilder();
        for (java.awt.Window window : java.awt.Window.getWindows()) {
            if (window instanceof JDialog dialog && dialog.getTitle().equals("Observation")) {
                text.append(((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
            }
        }
        return text.toString();
    }

    static long figures() {
        // Every RemotePlayer in the client level counts, so other remote players would inflate the
        // number.
        return minecraft.f_91073_.getAllEntities().stream().filter(entity -> entity instanceof RemotePlayer).count();
    }

    @Test
    @Order(1)
    void desktopEffects() throws Exception {
        // The first tick shows the disclaimer. Until it is accepted, note and pcwarn must have no
        // visible effect.
        assertContains(game.tick(1), "[screen] RealDesktopDisclaimerScreen");
        game.type("/dreadharvest note");
        assertEquals(0, notes(home));
        game.type("/dreadharvest pcwarn");
        assertEquals("", observationText(), "no warning window before the disclaimer is accepted");
        // Two clicks accept the disclaimer. The config then records warnings as on, together with
        // the world they were accepted in.
        minecraft.clickScreen(280, 214);
        minecraft.clickScreen(130, 214);
        String config = config();
        assertTrue(config.matches("(?s).*Warnings = true.*World = \"singleplayer:world\".*"), config);
        game.type("/dreadharvest note");
        // The note just typed lands in home because Desktop does not exist yet. Once Desktop
        // exists, the next note lands there, giving one file in each directory.
        Files.createDirectory(desktop);
        game.type("/dreadharvest note");
        assertEquals(1, notes(home));
        assertEquals(1, notes(desktop));
        game.type("/dreadharvest pcwarn");
        String text = observationText();
        assertTrue(text.startsWith("Do you know this address? "), text);
        game.type("/dreadharvestclient realdesktop disable");
        assertContains(game.type("/dreadharvestclient realdesktop status"), "effects: false, disclaimer accepted: true");
    }

    @Test
    @Order(2)
    void glitchOverlay() throws Exception {
        minecraft.m_91152_(null);
        game.type("/dreadharvest glitch 1");
        long early = brightSkyPixels();
        game.tick(15);
        long later = brightSkyPixels();
        // Over the glitch the strip brightens, and after 20 ticks all 40 pixels pass.
        assertTrue(early < later, "the sky brightens: " + early + " < " + later);
        game.tick(5);
        assertEquals(40, brightSkyPixels());
        assertEquals(List.of(2, 2), distances());
        Window window = minecraft.m_91268_();
        long[] bandPixels = new long[3];
        String[] messages = {"Behind you", "DON'T HIDE JUST RUN", "I see you"};
        for (int index = 0; index < 3; index++) {
            send(new ClientboundGlitchPacket(40, messages[index], true));
            // While a glitch packet is active the window reports 666 by 374 pixels. It is back at
            // a width of 854 after the last effect ends.
            assertEquals(666 * 374, window.getScreenWidth() * window.getScreenHeight());
            // Each band is sampled at the left edge with two thresholds, so brighter pixels count
            // twice. The three messages must give bands of falling brightness.
            bandPixels[index] = countPixels(0, 163, 5, 172, color -> (color & 255) > 168)
                    + countPixels(0, 163, 5, 172, color -> (color & 255) > 120);
            assertNotEquals(countPixels(0, 0, 1, 374, color -> (color & 255) < 80),
                    countPixels(665, 0, 666, 374, color -> (color & 255) < 80), "left and right edges differ");
            // These 39 ticks plus the one in send use up the 40-tick effect before the next
            // message.
            game.tick(39);
        }
        assertTrue(bandPixels[0] > bandPixels[1], "the first band is brighter than the second");
        assertTrue(bandPixels[1] > bandPixels[2], "the second band is brighter than the third");
        send(new ClientboundGlitchPacket(40, "HUSHWALKER_ERROR_SCREEN", true));
        // The mask drops the low four bits of each channel, so any color within that range of
        // E0D010 counts as an error-screen pixel.
        long errorPixels = countPixels(0, 0, 666, 374, color -> (color & 0xF0F0F0) == 0xE0D010);
        assertTrue(errorPixels > 10000, "error screen pixels: " + errorPixels);
        game.tick(40);
        assertEquals(854, window.getScreenWidth());
    }

    @Test
    @Order(3)
    void screenWarnings() {
        minecraft.m_91152_(new PauseScreen(true));
        assertTrue(hasRedText(20, 44), "red text in rows 20-44 of the pause screen");
        assertTrue(hasRedText(240, 264), "red text in rows 240-264 of the pause screen");
        minecraft.m_91152_(new TitleScreen());
        assertTrue(hasRedText(20, 44), "red text in rows 20-44 of the title screen");
        assertTrue(hasRedText(390, 420), "red text in rows 390-420 of the title screen");
    }

    @Test
    @Order(4)
    void volumeSlider() throws Exception {
        minecraft.m_91152_(new SoundOptionsScreen(null, minecraft.f_91066_));
        // This click sets the volume to one half, which shows in both the played sound and the
        // saved config. The click further left mutes it, so no volume line is printed.
        minecraft.clickScreen(213, 166);
        assertContains(game.type("/dreadharvest sound horror_01"), "horror_01 volume 0.50");
        assertContains(config(), "Volume = 0.5");
        minecraft.clickScreen(103, 166);
        String muted = game.type("/dreadharvest sound horror_01");
        assertFalse(muted.contains("horror_01 volume"), muted);
    }

    @Test
    @Order(5)
    void bookGetsBlood() {
        minecraft.m_91152_(null);
        player.m_21120_(InteractionHand.MAIN_HAND).use(player.m_284548_(), player, InteractionHand.MAIN_HAND);
        // A pixel counts as blood when red is above 60 and more than three times green, counted in
        // the middle region of the frame.
        long bloodPixels = countPixels(234, 4, 618, 388, color -> {
            int red = color >> 16 & 255;
            int green = color >> 8 & 255;
            return red > 60 && red > 3 * green;
        });
        assertTrue(bloodPixels > 500, "blood pixels: " + bloodPixels);
    }

    @Test
    @Order(6)
    void ghostFiguresComeAndGo() throws Exception {
        // A 20-tick scene: three figures appear at once and are gone after 20 more ticks.
        send(new ClientboundGhostScenePacket(10.5, 65, 10.5, 90, 20));
        assertEquals(3, figures());
        assertTrue(minecraft.f_91073_.getAllEntities().stream().anyMatch(entity -> entity.m_146908_() == 90), "a figure faces yaw 90");
        game.tick(20);
        assertEquals(0, figures());
    }

    @Test
    @Order(7)
    void hushwalkerRendering() {
        game.type("/dreadharvest testdisguise");
        minecraft.renderFrame();
        String drawn = "" + minecraft.getLastFrameVertexCounts();
        // The disguised creature must draw with the player's default skin, which shows as a cull
        // entry in the vertex count listing.
        assertContains(drawn, "cull[" + DefaultPlayerSkin.m_118627_(player.m_20148_()));
        int zOffset = 3;
        for (Item spawnEgg : new Item[] {ModItems.HUSHWALKER_PHASE_1_SPAWN_EGG.get(), ModItems.HUSHWALKER_PHASE_3_SPAWN_EGG.get()}) {
            zOffset += 2;
            BlockPos position = player.m_20183_().m_7918_(0, -1, zOffset);
            BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(position), Direction.UP, position, false);
            new ItemStack(spawnEgg).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        }
        game.tick(1);
        minecraft.renderFrame();
        drawn = "" + minecraft.getLastFrameVertexCounts();
        // Both phase textures and the glow layer must appear among the drawn entries.
        assertContains(drawn, "phase12.png", "phase3.png", "eyes[dreadharvest:textures/entity/horror_creature_glow");
    }

    @Test
    @Order(8)
    void logoutRestores() throws Exception {
        // This 200-tick scene is long enough that quitting, not the countdown, must end it.
        send(new ClientboundGhostScenePacket(10.5, 65, 10.5, 90, 200));
        ClientLevel level = minecraft.f_91073_;
        // Quitting must restore both distances to 12 and remove the figures from the level
        // captured before the quit.
        game.host.quit();
        assertEquals(List.of(12, 12), distances());
        assertTrue(level.getAllEntities().stream().noneMatch(entity -> entity instanceof RemotePlayer), "the ghost figures are gone");
        // A restart in the same directory must not show the disclaimer again, because it was
        // accepted for this world.
        TestGame restarted = TestGame.start(game.directory, 7);
        String restartedText = restarted.tick(2);
        assertFalse(restartedText.contains("DisclaimerScreen"), restartedText);
        restarted.host.quit();
        // In another world, one click on the disclaimer stores singleplayer:other as the world,
        // while the config still reads effects as off.
        Host otherWorld = Host.start(game.directory, "other", 7, "Dev");
        otherWorld.tick(1);
        otherWorld.client.clickScreen(130, 214);
        assertContains(config(), "enableRealDesktopEffects = false", "World = \"singleplayer:other\"");
    }
}
