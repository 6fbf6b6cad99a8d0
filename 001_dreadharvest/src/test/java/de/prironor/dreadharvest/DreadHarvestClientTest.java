package de.prironor.dreadharvest;

import static org.junit.jupiter.api.Assertions.*;

import de.prironor.dreadharvest.registry.ModItems;
import java.nio.file.*;
import java.util.List;
import java.util.function.IntPredicate;
import javax.swing.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.RemotePlayer;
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
    static TestGame g;
    static Minecraft mc;
    static ServerPlayer p;
    static Path home, desk;

    @BeforeAll
    static void boot() throws Exception {
        home = Files.createTempDirectory(Files.createDirectories(Path.of(System.getProperty("user.home"))), "h");
        System.setProperty("user.home", home.toString());
        desk = home.resolve("Desktop");
        g = TestGame.start(7);
        mc = g.host.client;
        p = g.host.player;
    }

    static void send(Object packet) {
        DreadHarvestNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), packet);
        g.tick(1);
    }

    static long count(int x0, int y0, int x1, int y1, IntPredicate test) {
        var image = mc.renderFrame();
        long n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) n += test.test(image.getRGB(x, y)) ? 1 : 0;
        }
        return n;
    }

    static long sky() {
        return count(850, 5, 854, 15, c -> (c & 255) > 250);
    }

    static boolean red(int y0, int y1) {
        return count(0, y0, 854, y1, c -> (c & 0xFF8080) == 0xFF0000) > 50;
    }

    static long notes(Path dir) throws Exception {
        return Files.list(dir).filter(f -> f.toString().contains("hushwalker-")).count();
    }

    static String config() throws Exception {
        return Files.readString(g.dir.resolve("config/dreadharvest-client.toml"));
    }

    static List<Integer> distances() {
        return List.of(mc.f_91066_.m_231984_().m_231551_(), mc.f_91066_.m_232001_().m_231551_());
    }

    static long figures() {
        return mc.f_91073_.getAllEntities().stream().filter(e -> e instanceof RemotePlayer).count();
    }

    @Test @Order(1)
    void desktopEffects() throws Exception {
        assertTrue(g.tick(1).contains("[screen] RealDesktopDisclaimerScreen"));
        g.type("/dreadharvest note");
        assertEquals(0, notes(home));
        mc.clickScreen(280, 214);
        mc.clickScreen(130, 214);
        assertTrue(config().matches("(?s).*Warnings = true.*World = \"singleplayer:world\".*"));
        g.type("/dreadharvest note");
        Files.createDirectory(desk);
        g.type("/dreadharvest note");
        assertTrue(notes(home) == 1 && notes(desk) == 1);
        g.type("/dreadharvest pcwarn");
        SwingUtilities.invokeAndWait(() -> { });
        String text = "";
        for (var w : java.awt.Window.getWindows()) {
            if (w instanceof JDialog d && d.getTitle().equals("Observation")) text += ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
        }
        assertTrue(text.startsWith("Do you know this address? "));
        g.type("/dreadharvestclient realdesktop disable");
        assertTrue(g.type("/dreadharvestclient realdesktop status").contains("effects: false, disclaimer accepted: true"));
    }

    @Test @Order(2)
    void glitchOverlay() throws Exception {
        mc.m_91152_(null);
        g.type("/dreadharvest glitch 1");
        long early = sky();
        g.tick(15);
        assertTrue(early < sky());
        g.tick(5);
        assertTrue(sky() == 40 && distances().equals(List.of(2, 2)));
        var window = mc.m_91268_();
        long[] band = new long[3];
        String[] texts = {"Behind you", "DON'T HIDE JUST RUN", "I see you"};
        for (int i = 0; i < 3; i++) {
            send(new ClientboundGlitchPacket(40, texts[i], true));
            assertEquals(666 * 374, window.getScreenWidth() * window.getScreenHeight());
            band[i] = count(0, 163, 5, 172, c -> (c & 255) > 168) + count(0, 163, 5, 172, c -> (c & 255) > 120);
            assertNotEquals(count(0, 0, 1, 374, c -> (c & 255) < 80), count(665, 0, 666, 374, c -> (c & 255) < 80));
            g.tick(39);
        }
        assertTrue(band[0] > band[1] && band[1] > band[2]);
        send(new ClientboundGlitchPacket(40, "HUSHWALKER_ERROR_SCREEN", true));
        assertTrue(count(0, 0, 666, 374, c -> (c & 0xF0F0F0) == 0xE0D010) > 10000);
        g.tick(40);
        assertEquals(854, window.getScreenWidth());
    }

    @Test @Order(3)
    void screenWarnings() {
        mc.m_91152_(new PauseScreen(true));
        assertTrue(red(20, 44) && red(240, 264));
        mc.m_91152_(new TitleScreen());
        assertTrue(red(20, 44) && red(390, 420));
    }

    @Test @Order(4)
    void volumeSlider() throws Exception {
        mc.m_91152_(new SoundOptionsScreen(null, mc.f_91066_));
        mc.clickScreen(213, 166);
        assertTrue(g.type("/dreadharvest sound horror_01").contains("horror_01 volume 0.50"));
        assertTrue(config().contains("Volume = 0.5"));
        mc.clickScreen(103, 166);
        assertFalse(g.type("/dreadharvest sound horror_01").contains("horror_01 volume"));
    }

    @Test @Order(5)
    void bookGetsBlood() {
        mc.m_91152_(null);
        p.m_21120_(InteractionHand.MAIN_HAND).use(p.m_284548_(), p, InteractionHand.MAIN_HAND);
        assertTrue(count(234, 4, 618, 388, c -> (c >> 16 & 255) > 60 && (c >> 16 & 255) > 3 * (c >> 8 & 255)) > 500);
    }

    @Test @Order(6)
    void ghostFiguresComeAndGo() throws Exception {
        send(new ClientboundGhostScenePacket(10.5, 65, 10.5, 90, 20));
        assertTrue(figures() == 3 && mc.f_91073_.getAllEntities().stream().anyMatch(e -> e.m_146908_() == 90));
        g.tick(20);
        assertEquals(0, figures());
    }

    @Test @Order(7)
    void hushwalkerRendering() {
        g.type("/dreadharvest testdisguise");
        mc.renderFrame();
        var drawn = "" + mc.getLastFrameVertexCounts();
        assertTrue(drawn.contains("cull[" + net.minecraft.client.resources.DefaultPlayerSkin.m_118627_(p.m_20148_())));
        int dz = 3;
        for (var egg : new Item[] {ModItems.HUSHWALKER_PHASE_1_SPAWN_EGG.get(), ModItems.HUSHWALKER_PHASE_3_SPAWN_EGG.get()}) {
            BlockPos pos = p.m_20183_().m_7918_(0, -1, dz += 2);
            new ItemStack(egg).useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
        }
        g.tick(1);
        mc.renderFrame();
        drawn = "" + mc.getLastFrameVertexCounts();
        assertTrue(drawn.contains("phase12.png") && drawn.contains("phase3.png") && drawn.contains("eyes[dreadharvest:textures/entity/horror_creature_glow"));
    }

    @Test @Order(8)
    void logoutRestores() throws Exception {
        send(new ClientboundGhostScenePacket(10.5, 65, 10.5, 90, 200));
        var level = mc.f_91073_;
        g.host.quit();
        assertEquals(List.of(12, 12), distances());
        assertTrue(level.getAllEntities().stream().noneMatch(e -> e instanceof RemotePlayer));
        assertFalse(TestGame.start(g.dir, 7).tick(2).contains("DisclaimerScreen"));
    }
}
