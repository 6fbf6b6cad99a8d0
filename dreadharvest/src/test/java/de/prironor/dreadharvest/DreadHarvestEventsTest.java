/*
 * Drives one booted game through the mod's scripted horror events. Tests run in method-name order
 * and share state, so each test starts from whatever world the previous test left. A replacement
 * random source, steered by the static roll, lets the tests pin which weighted event, sound or
 * spawn distance gets picked. The first test reads phases from the host player. The second test
 * swaps that player for a joined roller whose random source is the pinned one. Later tests build,
 * look and tick around that roller, and the last ones log players in and out to check the ghost
 * tab-list entry and the spawn pause.
 */
package de.prironor.dreadharvest;

import static de.prironor.dreadharvest.TestGame.assertContains;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import java.util.regex.Pattern;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.*;

/**
 * Name order (a to g) matters: the roller joined in b is used until f logs it out, the day set in
 * d carries over, and g relies on f's logins.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class DreadHarvestEventsTest {
    static TestGame game;
    static ServerPlayer roller;
    static ServerLevel level;
    /**
     * A name-based UUID, so the same bytes always give the same id; f looks this id up in each
     * client's tab list.
     */
    static final UUID FABIAN = UUID.nameUUIDFromBytes("hushwalker:ghost:fabian".getBytes());
    /**
     * The fraction that the pinned source returns for every draw; tests set it before ticking to
     * force a choice.
     */
    static float roll;
    // Every draw of the roller's random source lands at the fraction `roll` of its range.
    static final RandomSource ROLL = new RandomSource() {
        // Scales the bound by roll and truncates. With roll 14.5/24 and bound 24 this gives 14.5,
        // truncated to 14. With roll 0 it always gives 0.
        public int m_188503_(int bound) {
            return (int) (roll * bound);
        }

        // Fixed at zero, so long draws never depend on roll.
        public long nextLong() {
            return 0;
        }

        public boolean m_188499_() {
            // True only while roll is below one half: roll 0 gives true, 0.9999 gives false.
            return roll < 0.5F;
        }

        public float m_188501_() {
            return roll;
        }

        public double m_188500_() {
            return roll;
        }
    };

    @BeforeAll
    static void boot() {
        game = TestGame.start(11L);
        level = game.host.server.m_129783_();
    }

    static ServerPlayer join(String name, ClientPacketListener client) {
        // The anonymous subclass overrides one method to return ROLL, so every draw through it
        // follows roll; the profile id is derived from the name, like FABIAN.
        ServerPlayer player = new ServerPlayer(game.host.server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name)) {
            @Override
            public RandomSource m_217043_() {
                return ROLL;
            }
        };
        // Hands everything the connection delivers to the given listener's accept, which lets f
        // inspect each client's own state.
        player.f_8906_.receiver = client::accept;
        game.host.server.m_6846_().placeNewPlayer(player);
        return player;
    }

    static int phase() {
        return game.host.player.getPersistentData().m_128451_("dreadharvest.hushwalker_phase");
    }

    @Test
    void aPhaseFollowsWorldDaysUnlessForced() {
        // Expected phase per day index: days 0 and 1 give 1, days 2 to 4 give 2, days 5 and 6 give
        // 3.
        int[] phases = {1, 1, 2, 2, 2, 3, 3};
        for (int day = 0; day < 7; day++) {
            game.type("/day " + day);
            assertEquals(phases[day], phase(), "phase on day " + day);
        }
        int ticks = game.host.player.getPersistentData().m_128451_("dreadharvest.hushwalker_ticks");
        game.tick(4);
        // The stored tick counter must grow by exactly the 4 ticks that were run.
        assertEquals(ticks + 4, game.host.player.getPersistentData().m_128451_("dreadharvest.hushwalker_ticks"));
        game.type("/dreadharvest phase 1");
        assertEquals(1, phase());
        game.type("/dreadharvest phase auto");
        // Auto drops the forced value and recomputes from the current day, still 6 from the loop,
        // hence 3.
        assertEquals(3, phase());
        // Resets the day so later tests start from phase 1.
        game.type("/day 0");
    }

    @Test
    void bEventsAmbientSoundsAndSpawnsKeepTheirTimers() {
        // Removing the host player leaves the roller, whose source is pinned, as the only player.
        game.host.server.m_6846_().remove(game.host.player);
        roller = join("Roller", game.host.client.m_91403_());
        // No sound at that pitch in the first 4800 ticks, then both sounds on tick 4801, so the
        // ambient timer fires exactly there.
        String early = game.tick(4800);
        assertFalse(early.contains("pitch 0.68"), early);
        assertContains(game.tick(1), "volume 0.80 pitch 0.68", "volume 0.55 pitch 0.72");
        game.tick(1200);
        // 1200 ticks later one Hushwalker stands 23 to 25 blocks away; after 3599 more there is
        // still exactly one within 44.
        assertEquals(1, hushwalkers(23, 25));
        game.tick(3599);
        assertEquals(1, hushwalkers(0, 44));
    }

    /** Counts the Hushwalkers between the two distances from the roller. */
    static long hushwalkers(int minimumDistance, int maximumDistance) {
        // Bounds are squared before comparing, matching the squared value the entity call returns:
        // 23 to 25 blocks becomes 529 to 625.
        return level.getAllEntities().stream()
                .filter(entity -> entity instanceof HorrorCreature
                        && entity.m_20280_(roller) >= minimumDistance * minimumDistance
                        && entity.m_20280_(roller) <= maximumDistance * maximumDistance)
                .count();
    }

    @Test
    void cWeightedEventsFollowPhaseRulesAndMobGriefing() {
        GameRules.BooleanValue griefing = level.m_46469_().getRule(GameRules.f_46132_);
        // A roll just under 1 drives every bounded draw to its top value, picking the last
        // weighted entry.
        roll = 0.9999F;
        // With mob griefing off the event only plays its sound; once griefing is back on, the next
        // event removes the far block.
        griefing.set(false, game.host.server);
        assertContains(game.tick(2), "horror_09 volume 1.00 pitch 0.60");
        griefing.set(true, game.host.server);
        BlockPos farBlock = new BlockPos(88, 60, -72);
        assertFalse(level.m_8055_(farBlock).m_60795_(), "the far block stands before the event");
        game.tick(12000);
        assertTrue(level.m_8055_(farBlock).m_60795_(), "the far block is gone after the event");
        // 14.5/24 times a bound of 24 truncates to 14, steering the weighted pick to a different
        // event.
        roll = 14.5F / 24;
        assertContains(game.tick(12000), "horror_01 volume 0.55 pitch 0.80");
        assertContains(game.tick(9200), "horror_08");
    }

    static void build(BlockPos position, boolean place) {
        // Placing goes through the held item's use-on path, as a click would. Breaking first posts
        // the Forge break event and destroys the block only if no listener cancelled it.
        if (place) {
            BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(position), Direction.UP, position, false);
            roller.m_21120_(InteractionHand.MAIN_HAND).useOn(new UseOnContext(roller, InteractionHand.MAIN_HAND, hit));
        } else if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, position, level.m_8055_(position), roller))) {
            level.m_46953_(position, true, roller);
        }
    }

    static boolean fireNear(BlockPos base) {
        // 490 offsets: x = index % 7 - 3 and z = index / 7 % 7 - 3 span -3..3, and y = index / 49
        // - 3 spans -3..6. Index 100, for example, maps to (-1, -1, -3).
        for (int index = 0; index < 490; index++) {
            if (level.m_8055_(base.m_7918_(index % 7 - 3, index / 49 - 3, index / 7 % 7 - 3)).m_60713_(Blocks.f_50083_)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void dUnwatchedBaseBurnsFromPhaseTwo() {
        // Roll 0 makes every bounded draw 0 and every boolean draw true.
        roll = 0;
        game.type("/day 3");
        roller.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42647_, 64));
        BlockPos base = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(0, 0, -8));
        for (int y = 0; y < 4; y++) {
            build(base.m_6630_(y), true);
        }
        // Taking the top block off leaves the base open, and an open base gets no fire in 1800
        // ticks.
        build(base.m_6630_(3), false);
        game.tick(1800);
        assertFalse(fireNear(base), "no fire while the base is open");
        build(base.m_6630_(3), true);
        // Yaw 180 counts as watching the base, and yaw 0 below as looking away; the fire starts
        // only after the turn away.
        roller.m_146922_(180);
        game.tick(2400);
        assertFalse(fireNear(base), "no fire while the roller watches");
        roller.m_146922_(0);
        game.tick(700);
        assertTrue(fireNear(base), "fire once the roller looks away");
    }

    @Test
    void eFakePlayersAnswerChatDuringTheGhostScene() {
        game.type("/dreadharvest fakejoin");
        // Each row pairs a chat line with a regex that must follow "> " in the output. The last
        // row lists alternatives because an unknown line may get any of those answers.
        String[][] talk = {{"hi", "I was waiting"}, {"hello", "Hi again, Dev"}, {"who are you", "Real enough"},
                {"where are you", "Close enough"}, {"the hushwalker", "Do not type"}, {"fabian?", "wrote the"},
                {"the ritual", "Five red"}, {"my pc", "You clicked"}, {"run", "Do not hide"},
                {"why", "It wants"}, {"stop", "I will leave"}, {"no", "Short answers"},
                {"banana", "(signs said|lab chest|Ask again|pieces of every|count the minutes|empty chunks)"}};
        for (String[] exchange : talk) {
            // The 80 ticks give the delayed reply time to appear in the captured output.
            String output = game.type(exchange[0]) + game.tick(80);
            assertTrue(Pattern.compile("> .*" + exchange[1]).matcher(output).find(),
                    "answer to \"" + exchange[0] + "\" matching " + exchange[1] + " in: " + output);
        }
    }

    @Test
    void fLateLoginSeesTheGhostsAndTheLastLogoutClearsThem() {
        // A fresh listener per login, so each player's tab list is read on its own.
        ClientPacketListener late = new ClientPacketListener(game.host.client);
        ServerPlayer player = join("Late", late);
        assertNotNull(late.m_104949_(FABIAN), "Fabian in the late player's tab list");
        game.host.server.m_6846_().remove(player);
        // Removing both remaining players makes this the last logout, so the next join must see no
        // ghost entry.
        game.host.server.m_6846_().remove(roller);
        ClientPacketListener next = new ClientPacketListener(game.host.client);
        join("Next", next);
        assertNull(next.m_104949_(FABIAN), "Fabian gone after the last logout");
    }

    @Test
    void gSpawnsComeCloserFromPhaseTwoAndPauseForThreeDaysAfterADefeat() {
        // After f, the only player is the one that joined last, and it serves as the roller from
        // here on.
        roller = level.players().get(0);
        // Discards existing creatures so that the counts below see only new spawns.
        level.getAllEntities().stream().filter(entity -> entity instanceof HorrorCreature).forEach(entity -> entity.m_146870_());
        game.tick(6001);
        HorrorCreature creature = (HorrorCreature) level.getAllEntities().stream()
                .filter(entity -> entity instanceof HorrorCreature)
                .findAny()
                .get();
        // With day 3 from d giving phase 2, the spawn lands 7 to 10 blocks away, closer than the
        // 23 to 25 seen in b.
        assertEquals(1, hushwalkers(7, 10));
        // Lethal player damage counts as a defeat, after which 6001 ticks bring no spawn within
        // 160 blocks.
        creature.m_6469_(roller.m_269291_().playerAttack(roller), 1000);
        game.tick(6001);
        assertEquals(0, hushwalkers(0, 160));
        // Day 6 lies past the three-day pause, so spawning resumes at the close range.
        game.type("/day 6");
        game.tick(6001);
        assertEquals(1, hushwalkers(7, 10));
    }
}
