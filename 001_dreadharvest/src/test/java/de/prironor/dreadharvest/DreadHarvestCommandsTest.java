package de.prironor.dreadharvest;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DreadHarvestCommandsTest {
    static TestGame g;
    static ServerPlayer p;

    @BeforeAll
    static void boot() {
        g = TestGame.start(7);
        p = g.host.player;
    }

    static String d(String... commands) {
        String out = "";
        for (String c : commands) out += g.type(c.startsWith("/") ? c : "/dreadharvest " + c);
        return out;
    }

    static void has(String s, String... parts) {
        for (String part : parts) assertTrue(s.contains(part), s);
    }

    static String at(BlockPos o, int... xyz) {
        String s = "";
        for (int i = 0; i < xyz.length; i += 3) {
            var pos = o.m_7918_(xyz[i], xyz[i + 1], xyz[i + 2]);
            s += p.m_284548_().m_8055_(pos) + ";";
            var entity = p.m_284548_().m_7702_(pos);
            if (entity instanceof SignBlockEntity b) for (int l = 0; l < 4; l++) s += b.m_277142_().getMessage(l, false).getString() + "/";
            if (entity instanceof Container c) for (int l = 0; l < 27; l++) s += c.m_8020_(l).isEmpty() ? "" : "#" + l + c.m_8020_(l) + c.m_8020_(l).m_41783_();
        }
        return s;
    }

    static BlockPos locate(String type) {
        String[] w = d("locate " + type).replaceAll("(?s).* at (\\S+) (\\S+) (\\S+) \\(\\d+ blocks.*", "$1 $2 $3").split(" ");
        return new BlockPos(Integer.parseInt(w[0]), Integer.parseInt(w[1]), Integer.parseInt(w[2]));
    }

    static String books() {
        String all = "";
        for (int i = 0; i < 36; i++) all += p.getInventory().m_8020_(i).m_41783_() + "\", \"";
        return all.replaceAll("(\", \"|\\s)+", " ");
    }

    @Test
    @Order(1)
    void soundsGlitchDesktopPhasesAndPermission() throws Exception {
        has(d("sound horror_05", "sound nope"), "dreadharvest:horror_05 vol", "Playing horror_05", "Unknown sound: nope");
        assertTrue(d("randomsound").matches("(?s).*horror_(\\d\\d) .*Playing horror_\\1.*"));
        has(d("glitch 3") + p.getActiveEffects(), "horror_04", "glitch pulse", "Darkness, Duration: 59", "Nausea, Duration: 59");
        has(d("glitch 30"), "must not be more than 20");
        Path note = Path.of(d("note").replaceAll("(?s).*note: (\\S+).*", "$1"));
        assertEquals("Die", Files.readString(note));
        has(note + "", g.dir + "/dreadharvest-notes/fake-desktop/hushwalker-");
        has(d("pcwarn", "ocwarn", "oswarn", "errorscreen", "voicetest"), "PC warning.", "OC error warning.", "horror_09", "error screen.", "voice test.");
        has(d("/day 0", "phase 3", "phase status", "phase auto", "/day 5", "phase status", "/day 2", "phase status"), "3 (forced), natural phase: 1",
                "Current phase: 1.", "3 (world days), natural phase: 3, world day: 5", "2 (world days), natural phase: 2, world day: 2");
        var guest = new CommandSourceStack(p, p.m_20182_(), p.m_284548_(), 0, "Guest", p.getDisplayName(), g.host.server, p);
        for (String c : new String[] {"/day 9", "/dreadharvest book"}) assertEquals(0, g.host.server.getCommands().performPrefixedCommand(guest, c));
    }

    @Test
    @Order(1)
    void structuresGuideAndBooks() {
        BlockPos c = locate("camp"), l = locate("lab");
        has(books(), "World spawn: x 0, y 67, z 0 Player camp: x " + c.m_123341_() + ", y " + c.m_123342_() + ", z " + c.m_123343_() + " 160 blocks from spawn");
        has(d("book") + books(), "Hushwalker book.", "[\".... . .-.. .-.. ---");
        has(at(c, 1, 1, 2, 2, 1, 2, 3, 1, 7, 3, 2, 2, 1, 5, 2, 3, 1, 3, 4, 2, 8, 12, 2, 8, 0, 2, 5, 15, 2, 5), "oak_log", "oak_planks", "lower,facing=south",
                "glass_pane", "oak_slab", "chest};#", "some wood?", "right now.", "west];from \"Watcher\"", "east];from \"Hush\"");
        has(at(l, 12, 1, 5, 6, 1, 1, 7, 1, 6, 6, 1, 6, 3, 2, 2, 10, 2, 2), "stone_bricks", "iron_door}[half=lower", "ritual_block",
                "#131 written_book{title:\"The Hushwalker\",author:\"Corvin\"", "Hush inside./", "I hate this./");
        has(d("tp lab"), "laboratory at " + l.m_123341_());
        assertEquals(l.m_7918_(6, 1, 3), p.m_20183_());
        has(d("tp camp"), "player camp at " + c.m_123341_());
        assertEquals(c.m_7918_(7, 1, 5), p.m_20183_());
    }

    @Test
    @Order(2)
    void ghostSceneBlackRoomAndWalking() {
        has(d("blackroom", "fakeplayer", "fakejoin"), "Could not trigger", "Fabian joined", "already active.");
        has(g.tick(7200), "[tab] + Blackend000", "Watcher joined", "still can.", "[tab] - Fabian", "Blackend000 left");
        var home = p.m_20183_();
        has(d("blackroom"), "Triggered black room");
        var room = p.m_20183_();
        has(at(room, 0, -1, 0), "black_concrete");
        has(g.tick(4800), "<Fabian> Hello Dev", "He is everywhere.", "Watcher left", "[actionbar] The room is gone.");
        assertEquals(home, p.m_20183_());
        has(at(room, 0, -1, 0), "air");
        p.m_6021_(4000, 90, 4000); // walking
        g.tick(1300);
        BlockPos c = locate("camp"), l = locate("lab");
        assertTrue(Math.min(c.m_123331_(p.m_20183_()), l.m_123331_(p.m_20183_())) < 250 * 250 && c.m_123331_(l) >= 256 * 256);
    }

    @Test
    @Order(2)
    void signsAndDisguiseNeedRoom() {
        p.m_6021_(29999980.5, 20, 0.5); // in stone, facing the world border
        p.m_146922_(-90);
        has(d("sign", "disguise"), "No room for two location signs", "No safe spot found");
        p.m_146922_(0);
        has(d("tp camp", "sign"), "Placed two Hushwalker location signs.");
        has(at(p.m_20183_(), 0, 0, -2, 1, 0, -2), "rotation=8];Do you live/here?/", "rotation=8];I'm coming/for you/");
        has(d("testdisguise", "disguise"), "Spawned disguised Hushwalker as Dev.");
        assertEquals(2, p.m_284548_().getAllEntities().stream().filter(e -> e instanceof HorrorCreature && e.m_20270_(p) < 13).count());
    }

    @Test
    @Order(4)
    void noStructureOnSteepGroundAndGuideOnlyOnce() throws Exception {
        p.m_6021_(-4991, 90, -4991);
        var stone = p.m_284548_().m_8055_(p.m_20183_().m_7918_(0, -40, 0));
        for (int i = 0; i < 39 * 39; i++) { // a spike per chunk
            p.m_284548_().m_7731_(p.m_20183_().m_7918_(i % 39 * 16 - 304, 60, i / 39 * 16 - 304), stone, 3);
        }
        g.host.quit();
        Files.delete(g.dir.resolve("saves/world/data/dreadharvest_structures.dat"));
        g = TestGame.start(g.dir, 7);
        p = g.host.player;
        has(d("locate camp", "tp lab"), "create a Hushwalker player camp", "create a Hushwalker laboratory");
        assertEquals(2, books().split("world entry").length);
    }
}
