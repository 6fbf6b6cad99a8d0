/*
 * Runs server-side command scenarios against a shared test game: sounds, glitches, notes, phases
 * and permissions, generated structures and books, the ghost and black-room scenes, signs and
 * disguises, and restarts. Helpers type commands and turn world state into strings, so each check
 * is a substring match. @Order groups the tests, and tests that share an order value have no fixed
 * order between them. Later groups rely on the world that earlier ones left, including quits and
 * restarts that replace game and player.
 */
package de.prironor.dreadharvest;

import static de.prironor.dreadharvest.TestGame.assertContains;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DreadHarvestCommandsTest {
    static TestGame game;
    static ServerPlayer player;

    @BeforeAll
    static void boot() {
        game = TestGame.start(7);
        player = game.host.player;
    }

    /** Types each command (a bare one is a /dreadharvest subcommand) and returns all that was printed meanwhile. */
    static String dreadharvestCommand(String... commands) {
        StringBuilder output = new StringBuilder();
        for (String command : commands) {
            output.append(game.type(command.startsWith("/") ? command : "/dreadharvest " + command));
        }
        return output.toString();
    }

    /** Describes the blocks at the (x, y, z) offsets from origin: state, sign lines and chest contents. */
    static String describeBlocks(BlockPos origin, int... offsets) {
        ServerLevel level = player.m_284548_();
        StringBuilder description = new StringBuilder();
        // offsets is read in triples, so its length must be a multiple of three. For example, (1,
        // 1, 2, 2, 1, 2) describes origin + (1, 1, 2) and then origin + (2, 1, 2).
        for (int index = 0; index < offsets.length; index += 3) {
            BlockPos position = origin.m_7918_(offsets[index], offsets[index + 1], offsets[index + 2]);
            description.append(level.m_8055_(position)).append(";");
            BlockEntity blockEntity = level.m_7702_(position);
            if (blockEntity instanceof SignBlockEntity sign) {
                // All four lines are appended, each followed by a slash, which is why checks such
                // as "Hush inside./" end in one.
                for (int line = 0; line < 4; line++) {
                    description.append(sign.m_277142_().getMessage(line, false).getString()).append("/");
                }
            }
            if (blockEntity instanceof Container container) {
                // Only the first 27 slots are read. A filled slot is written as # and the slot
                // number, followed by the stack and its tag, so slot 13 holding one book reads
                // "#131 written_book{...}".
                for (int slot = 0; slot < 27; slot++) {
                    ItemStack stack = container.m_8020_(slot);
                    if (!stack.isEmpty()) {
                        description.append("#").append(slot).append(stack).append(stack.m_41783_());
                    }
                }
            }
        }
        return description.toString();
    }

    static BlockPos locate(String structure) {
        String output = dreadharvestCommand("locate " + structure);
        // Keeps the three tokens between " at " and the "(N blocks" note. For example, "... at 160
        // 70 -5 (160 blocks ..." gives 160, 70, -5.
        String[] coordinates = output.replaceAll("(?s).* at (\\S+) (\\S+) (\\S+) \\(\\d+ blocks.*", "$1 $2 $3").split(" ");
        return new BlockPos(Integer.parseInt(coordinates[0]), Integer.parseInt(coordinates[1]), Integer.parseInt(coordinates[2]));
    }

    /** The tags of all inventory items in one line, where the books' titles and pages show. */
    static String books() {
        StringBuilder tags = new StringBuilder();
        for (int slot = 0; slot < 36; slot++) {
            // Reads the tags of the 36 main inventory slots, with null for slots that have no tag,
            // joined by a quote-comma-quote separator.
            tags.append(player.getInventory().m_8020_(slot).m_41783_()).append("\", \"");
        }
        // Runs of separators and whitespace collapse to one space, so book pages and coordinates
        // compare as plain text.
        return tags.toString().replaceAll("(\", \"|\\s)+", " ");
    }

    @Test
    @Order(1)
    void soundsGlitchDesktopPhasesAndPermission() throws Exception {
        assertContains(dreadharvestCommand("sound horror_05", "sound nope"),
                "dreadharvest:horror_05 vol", "Playing horror_05", "Unknown sound: nope");
        String randomSound = dreadharvestCommand("randomsound");
        // The back-reference requires the played sound and the chat message to name the same
        // number.
        assertTrue(randomSound.matches("(?s).*horror_(\\d\\d) .*Playing horror_\\1.*"), randomSound);
        // glitch 3 leaves both effects at 59 ticks when they are printed, and glitch 30 is
        // rejected because the limit is 20.
        assertContains(dreadharvestCommand("glitch 3") + player.getActiveEffects(),
                "horror_04", "glitch pulse", "Darkness, Duration: 59", "Nausea, Duration: 59");
        assertContains(dreadharvestCommand("glitch 30"), "must not be more than 20");
        Path note = Path.of(dreadharvestCommand("note").replaceAll("(?s).*note: (\\S+).*", "$1"));
        assertEquals("Die", Files.readString(note));
        assertContains(note.toString(), game.directory + "/dreadharvest-notes/fake-desktop/hushwalker-");
        assertContains(dreadharvestCommand("pcwarn", "ocwarn", "oswarn", "errorscreen", "voicetest"),
                "PC warning.", "OC error warning.", "horror_09", "error screen.", "voice test.");
        // On day 0 a forced phase 3 reports natural phase 1. After phase auto, the phase follows
        // world days: 3 on day 5 and 2 on day 2.
        String phases = dreadharvestCommand("/day 0", "phase 3", "phase status", "phase auto",
                "/day 5", "phase status", "/day 2", "phase status");
        assertContains(phases, "3 (forced), natural phase: 1", "Current phase: 1.",
                "3 (world days), natural phase: 3, world day: 5", "2 (world days), natural phase: 2, world day: 2");
        // A source with permission level 0 must get a result of 0 for both a vanilla command and a
        // mod command.
        CommandSourceStack guest = new CommandSourceStack(player, player.m_20182_(), player.m_284548_(), 0, "Guest",
                player.getDisplayName(), game.host.server, player);
        for (String command : new String[] {"/day 9", "/dreadharvest book"}) {
            assertEquals(0, game.host.server.getCommands().performPrefixedCommand(guest, command), command);
        }
    }

    @Test
    @Order(1)
    void structuresGuideAndBooks() {
        BlockPos camp = locate("camp");
        BlockPos laboratory = locate("lab");
        assertContains(books(), "World spawn: x 0, y 67, z 0 Player camp: x " + camp.m_123341_() + ", y " + camp.m_123342_()
                + ", z " + camp.m_123343_() + " 160 blocks from spawn");
        assertContains(dreadharvestCommand("book") + books(), "Hushwalker book.", "[\".... . .-.. .-.. ---");
        // These are offset triples from the camp origin, covering logs, planks, the door, glass, a
        // slab, the chest and the sign texts.
        String campBlocks = describeBlocks(camp, 1, 1, 2, 2, 1, 2, 3, 1, 7, 3, 2, 2, 1, 5, 2, 3, 1, 3, 4, 2, 8, 12, 2, 8,
                0, 2, 5, 15, 2, 5);
        assertContains(campBlocks, "oak_log", "oak_planks", "lower,facing=south", "glass_pane", "oak_slab", "chest};#",
                "some wood?", "right now.", "west];from \"Watcher\"", "east];from \"Hush\"");
        String laboratoryBlocks = describeBlocks(laboratory, 12, 1, 5, 6, 1, 1, 7, 1, 6, 6, 1, 6, 3, 2, 2, 10, 2, 2);
        assertContains(laboratoryBlocks, "stone_bricks", "iron_door}[half=lower", "ritual_block",
                "#131 written_book{title:\"The Hushwalker\",author:\"Corvin\"", "Hush inside./", "I hate this./");
        assertContains(dreadharvestCommand("tp lab"), "laboratory at " + laboratory.m_123341_());
        // tp puts the player at a fixed offset in each structure: (6, 1, 3) in the laboratory and
        // (7, 1, 5) at the camp.
        assertEquals(laboratory.m_7918_(6, 1, 3), player.m_20183_());
        assertContains(dreadharvestCommand("tp camp"), "player camp at " + camp.m_123341_());
        assertEquals(camp.m_7918_(7, 1, 5), player.m_20183_());
    }

    @Test
    @Order(2)
    void ghostSceneBlackRoomAndWalking() {
        assertContains(dreadharvestCommand("blackroom", "fakeplayer", "fakejoin"), "Could not trigger", "Fabian joined", "already active.");
        // 7200 ticks let the scripted joins, leaves and chat lines play out.
        assertContains(game.tick(7200), "[tab] + Blackend000", "Watcher joined", "still can.", "[tab] - Fabian", "Blackend000 left");
        BlockPos home = player.m_20183_();
        assertContains(dreadharvestCommand("blackroom"), "Triggered black room");
        BlockPos room = player.m_20183_();
        assertContains(describeBlocks(room, 0, -1, 0), "black_concrete");
        // After 4800 more ticks the room is gone, the player is back where they stood and the
        // floor block is air.
        assertContains(game.tick(4800), "<Fabian> Hello Dev", "He is everywhere.", "Watcher left", "[actionbar] The room is gone.");
        assertEquals(home, player.m_20183_());
        assertContains(describeBlocks(room, 0, -1, 0), "air");
        // The player is moved far out and ticks pass so structures can generate nearby. Distances
        // are compared squared: one structure within 250 blocks, and camp and laboratory at least
        // 256 apart.
        player.m_6021_(4000, 90, 4000); // walking
        game.tick(1300);
        BlockPos camp = locate("camp");
        BlockPos laboratory = locate("lab");
        BlockPos position = player.m_20183_();
        double nearestSquared = Math.min(camp.m_123331_(position), laboratory.m_123331_(position));
        assertTrue(nearestSquared < 250 * 250, "a structure within 250 blocks of " + position + ": " + camp + ", " + laboratory);
        assertTrue(camp.m_123331_(laboratory) >= 256 * 256, "camp and laboratory at least 256 blocks apart: " + camp + ", " + laboratory);
    }

    @Test
    @Order(2)
    void signsAndDisguiseNeedRoom() {
        player.m_6021_(29999980.5, 20, 0.5); // in stone, facing the world border
        player.m_146922_(-90);
        // At yaw -90 here, neither the signs nor a disguise fit. At the camp with yaw 0, the signs
        // stand two blocks along -z.
        assertContains(dreadharvestCommand("sign", "disguise"), "No room for two location signs", "No safe spot found");
        player.m_146922_(0);
        assertContains(dreadharvestCommand("tp camp", "sign"), "Placed two Hushwalker location signs.");
        assertContains(describeBlocks(player.m_20183_(), 0, 0, -2, 1, 0, -2),
                "rotation=8];Do you live/here?/", "rotation=8];I'm coming/for you/");
        assertContains(dreadharvestCommand("testdisguise", "disguise"), "Spawned disguised Hushwalker as Dev.");
        long nearbyHushwalkers = player.m_284548_().getAllEntities().stream()
                .filter(entity -> entity instanceof HorrorCreature && entity.m_20270_(player) < 13)
                .count();
        // testdisguise and disguise each spawn one creature within 13 blocks.
        assertEquals(2, nearbyHushwalkers);
    }

    @Test
    @Order(4)
    void noStructureOnSteepGroundAndGuideOnlyOnce() throws Exception {
        player.m_6021_(-4991, 90, -4991);
        BlockState stone = player.m_284548_().m_8055_(player.m_20183_().m_7918_(0, -40, 0));
        // One spike per chunk on a 39 by 39 grid, at 16-block steps from -304 to +304 and 60
        // blocks above the player.
        for (int chunk = 0; chunk < 39 * 39; chunk++) { // a spike per chunk
            BlockPos spike = player.m_20183_().m_7918_(chunk % 39 * 16 - 304, 60, chunk / 39 * 16 - 304);
            player.m_284548_().m_7731_(spike, stone, 3);
        }
        game.host.quit();
        // Deleting the saved structure data forces the restarted game to place the structures
        // again, which now fails on the spiky ground.
        Files.delete(game.directory.resolve("saves/world/data/dreadharvest_structures.dat"));
        game = TestGame.start(game.directory, 7);
        player = game.host.player;
        assertContains(dreadharvestCommand("locate camp", "tp lab"), "create a Hushwalker player camp", "create a Hushwalker laboratory");
        // Splitting on "world entry" gives two parts, so the text appears exactly once across all
        // books.
        assertEquals(2, books().split("world entry").length);
    }

    @Test
    @Order(5)
    void blackRoomEndsWhenItsPlayerLeaves() {
        BlockPos home = player.m_20183_();
        assertContains(dreadharvestCommand("blackroom"), "Triggered black room");
        BlockPos room = player.m_20183_();
        game.host.quit();
        game = TestGame.start(game.directory, 7);
        player = game.host.player;
        // After the restart the player is back home and the room's floor is air again.
        assertEquals(home, player.m_20183_());
        assertContains(describeBlocks(room, 0, -1, 0), "air");
    }
}
