package de.prironor.dreadharvest;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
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

@TestMethodOrder(MethodOrderer.MethodName.class)
class DreadHarvestEventsTest {
    static TestGame game;
    static ServerPlayer roller;
    static ServerLevel level;
    static final UUID FABIAN = UUID.nameUUIDFromBytes("hushwalker:ghost:fabian".getBytes());
    static float roll;
    // Every draw of the roller's random source lands at the fraction `roll` of its range.
    static final RandomSource ROLL = new RandomSource() {
        public int m_188503_(int bound) { return (int) (roll * bound); }
        public long nextLong() { return 0; }
        public boolean m_188499_() { return roll < 0.5F; }
        public float m_188501_() { return roll; }
        public double m_188500_() { return roll; }
    };

    @BeforeAll
    static void boot() {
        game = TestGame.start(11L);
        level = game.host.server.m_129783_();
    }

    static ServerPlayer join(String name, ClientPacketListener client) {
        ServerPlayer player = new ServerPlayer(game.host.server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name)) {
            @Override public RandomSource m_217043_() { return ROLL; }
        };
        player.f_8906_.receiver = client::accept;
        game.host.server.m_6846_().placeNewPlayer(player);
        return player;
    }

    static int phase() {
        return game.host.player.getPersistentData().m_128451_("dreadharvest.hushwalker_phase");
    }

    @Test
    void aPhaseFollowsWorldDaysUnlessForced() {
        int[] phases = {1, 1, 2, 2, 2, 3, 3};
        for (int day = 0; day < 7; day++) {
            game.type("/day " + day);
            assertEquals(phases[day], phase());
        }
        int ticks = game.host.player.getPersistentData().m_128451_("dreadharvest.hushwalker_ticks");
        game.tick(4);
        assertEquals(ticks + 4, game.host.player.getPersistentData().m_128451_("dreadharvest.hushwalker_ticks"));
        game.type("/dreadharvest phase 1");
        assertEquals(1, phase());
        game.type("/dreadharvest phase auto");
        assertEquals(3, phase());
        game.type("/day 0");
    }

    @Test
    void bEventsAmbientSoundsAndSpawnsKeepTheirTimers() {
        game.host.server.m_6846_().remove(game.host.player);
        roller = join("Roller", game.host.client.m_91403_());
        assertFalse(game.tick(4800).contains("pitch 0.68"));
        String due = game.tick(1);
        assertTrue(due.contains("volume 0.80 pitch 0.68") && due.contains("volume 0.55 pitch 0.72"), due);
        game.tick(1200);
        assertEquals(1, hushwalkers(23, 25));
        game.tick(3599);
        assertEquals(1, hushwalkers(0, 44));
    }

    static long hushwalkers(int min, int max) {
        return level.getAllEntities().stream().filter(e -> e instanceof HorrorCreature
                && e.m_20280_(roller) >= min * min && e.m_20280_(roller) <= max * max).count();
    }

    @Test
    void cWeightedEventsFollowPhaseRulesAndMobGriefing() {
        GameRules.BooleanValue griefing = level.m_46469_().getRule(GameRules.f_46132_);
        roll = 0.9999F;
        griefing.set(false, game.host.server);
        assertTrue(game.tick(2).contains("horror_09 volume 1.00 pitch 0.60"));
        griefing.set(true, game.host.server);
        BlockPos far = new BlockPos(88, 60, -72);
        assertFalse(level.m_8055_(far).m_60795_());
        game.tick(12000);
        assertTrue(level.m_8055_(far).m_60795_());
        roll = 14.5F / 24;
        assertTrue(game.tick(12000).contains("horror_01 volume 0.55 pitch 0.80"));
        assertTrue(game.tick(9200).contains("horror_08"));
    }

    static void build(BlockPos pos, boolean place) {
        if (place) {
            roller.m_21120_(InteractionHand.MAIN_HAND).useOn(new UseOnContext(roller, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
        } else if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), roller))) {
            level.m_46953_(pos, true, roller);
        }
    }

    static boolean fireNear(BlockPos base) {
        for (int i = 0; i < 490; i++) {
            if (level.m_8055_(base.m_7918_(i % 7 - 3, i / 49 - 3, i / 7 % 7 - 3)).m_60713_(Blocks.f_50083_)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void dUnwatchedBaseBurnsFromPhaseTwo() {
        roll = 0;
        game.type("/day 3");
        roller.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42647_, 64));
        BlockPos base = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(0, 0, -8));
        for (int y = 0; y < 4; y++) {
            build(base.m_6630_(y), true);
        }
        build(base.m_6630_(3), false);
        game.tick(1800);
        assertFalse(fireNear(base));
        build(base.m_6630_(3), true);
        roller.m_146922_(180);
        game.tick(2400);
        assertFalse(fireNear(base));
        roller.m_146922_(0);
        game.tick(700);
        assertTrue(fireNear(base));
    }

    @Test
    void eFakePlayersAnswerChatDuringTheGhostScene() {
        game.type("/dreadharvest fakejoin");
        String[][] talk = {{"hi", "I was waiting"}, {"hello", "Hi again, Dev"}, {"who are you", "Real enough"},
                {"where are you", "Close enough"}, {"the hushwalker", "Do not type"}, {"fabian?", "wrote the"},
                {"the ritual", "Five red"}, {"my pc", "You clicked"}, {"run", "Do not hide"},
                {"why", "It wants"}, {"stop", "I will leave"}, {"no", "Short answers"},
                {"banana", "(signs said|lab chest|Ask again|pieces of every|count the minutes|empty chunks)"}};
        for (String[] line : talk) {
            String out = game.type(line[0]) + game.tick(80);
            assertTrue(java.util.regex.Pattern.compile("> .*" + line[1]).matcher(out).find(), line[0]);
        }
    }

    @Test
    void fLateLoginSeesTheGhostsAndTheLastLogoutClearsThem() {
        ClientPacketListener late = new ClientPacketListener(game.host.client);
        ServerPlayer player = join("Late", late);
        assertNotNull(late.m_104949_(FABIAN));
        game.host.server.m_6846_().remove(player);
        game.host.server.m_6846_().remove(roller);
        ClientPacketListener next = new ClientPacketListener(game.host.client);
        join("Next", next);
        assertNull(next.m_104949_(FABIAN));
    }

    @Test
    void gSpawnsComeCloserFromPhaseTwoAndPauseForThreeDaysAfterADefeat() {
        roller = level.players().get(0);
        level.getAllEntities().stream().filter(e -> e instanceof HorrorCreature).forEach(e -> e.m_146870_());
        game.tick(6001);
        HorrorCreature creature = (HorrorCreature) level.getAllEntities().stream().filter(e -> e instanceof HorrorCreature).findAny().get();
        assertEquals(1, hushwalkers(7, 10));
        creature.m_6469_(roller.m_269291_().playerAttack(roller), 1000);
        game.tick(6001);
        assertEquals(0, hushwalkers(0, 160));
        game.type("/day 6");
        game.tick(6001);
        assertEquals(1, hushwalkers(7, 10));
    }
}
