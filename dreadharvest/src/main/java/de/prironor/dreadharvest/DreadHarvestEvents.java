/*
 * Server-side Forge event handlers that run a horror mod's scripted scares. Each server player's
 * tick advances the shared ghost and black-room scene state, then runs a timed Hushwalker spawn,
 * fires on a remembered base and a weighted random event table. All state is static, in maps keyed
 * by player id or by one shared key on multiplayer, and mostly holds absolute game-time deadlines.
 * Block placement, block breaking and periodic position samples feed per-player build and presence
 * memories, which the fire events read to find where a player builds and lingers. Scenes queue
 * fake tab-list joins and timed chat lines that the per-tick lifecycle sends when due and tears
 * down at the scene's end tick, while client packets carry glitch overlays, ghost scenes and
 * desktop effects.
 */
package de.prironor.dreadharvest;

import com.mojang.authlib.GameProfile;

import de.prironor.dreadharvest.registry.ModEntities;
import de.prironor.dreadharvest.registry.ModSounds;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "dreadharvest")
public final class DreadHarvestEvents {
    /**
     * Stamp for note file names, with eight date digits, a dash and six time digits. Two notes
     * written in the same second would share it, so writeSafeHushwalkerNote adds a random hex
     * suffix.
     */
    private static final DateTimeFormatter FILE_STAMP = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");
    /**
     * Flag in the player's persistent data. Once it is true, the book's weight in the random table
     * drops to zero and giveWarningBook refuses to give another.
     */
    private static final String RANDOM_BOOK_GIVEN_KEY = "dreadharvest.random_book_given";
    // Shared cooldown keys used on multiplayer servers instead of per-player ids
    private static final UUID MULTIPLAYER_HUSHWALKER_SPAWN_KEY = new UUID(0L, -3104440294699958271L);
    private static final UUID MULTIPLAYER_MAJOR_EVENT_KEY = new UUID(0L, -3104440294699958270L);
    /**
     * 88 seconds at 20 ticks per second, so 1760 ticks. The last ghost line, at offset 1585, lands
     * inside this window, and each fake joiner is given the scene's end tick as its removal tick.
     */
    private static final int GHOST_SCENE_DURATION_TICKS = 20 * 88;
    /**
     * Gap between the three fake joins. A ghost scene shows them at 0, 48 and 96 ticks after its
     * start, and the black room at 20, 68 and 116.
     */
    private static final int GHOST_JOIN_SPACING_TICKS = 48;
    /**
     * 680 ticks. The seven black-room chat lines run from tick 95 to tick 527, so all fall inside
     * this window.
     */
    private static final int BLACK_ROOM_SCENE_DURATION_TICKS = 20 * 34;
    /**
     * Build and presence memories group positions into columns 16 blocks wide on x and z, per
     * dimension. floorDiv keeps negative coordinates right: x = -1 falls in cell -1, not cell 0.
     */
    private static final int PLAYER_BUILD_CELL_SIZE = 16;
    /**
     * Limit on cells per owner. Before a new cell is added past it, the cell with the fewest
     * tracked blocks is evicted.
     */
    private static final int MAX_TRACKED_BUILD_CELLS = 96;
    /**
     * Limit on blocks per cell. Past it the oldest sample is dropped first, so a cell's count
     * never exceeds 160.
     */
    private static final int MAX_TRACKED_BLOCKS_PER_CELL = 160;
    /**
     * Limit on presence cells per player. Past it the cell with the fewest visits is evicted.
     */
    private static final int MAX_TRACKED_PRESENCE_CELLS = 128;
    /**
     * Only the newest 48 positions are kept per presence cell, while that cell's visit counter
     * keeps rising.
     */
    private static final int MAX_TRACKED_PRESENCE_SAMPLES = 48;
    /**
     * writeSafePcWarning picks one of these uniformly when no message is given.
     */
    private static final String[] PC_WARNING_MESSAGES = new String[] {
            "I want to look at you before you die",
            "Behind you",
            "I see you"
    };
    /**
     * Each UUID is name-based on a fixed string, so a ghost keeps the same id across restarts and
     * its tab entry can be removed by that id. The array index is the speaker index used by ghost
     * lines and by the black-room chat rotation.
     */
    private static final GhostProfile[] GHOST_PROFILES = new GhostProfile[] {
            new GhostProfile(UUID.nameUUIDFromBytes("hushwalker:ghost:fabian".getBytes(StandardCharsets.UTF_8)), "Fabian", 44),
            new GhostProfile(UUID.nameUUIDFromBytes("hushwalker:ghost:blackend000".getBytes(StandardCharsets.UTF_8)), "Blackend000", 67),
            new GhostProfile(UUID.nameUUIDFromBytes("hushwalker:ghost:watcher".getBytes(StandardCharsets.UTF_8)), "Watcher", 91)
    };
    /**
     * Each entry gives a speaker index into GHOST_PROFILES and a tick offset from the scene start.
     * triggerGhostPlayerScene queues all of them at once, and handleFakeJoinLifecycle sends each
     * one when its tick arrives.
     */
    private static final GhostLine[] GHOST_LINES = new GhostLine[] {
            new GhostLine(0, 40, "Blackend, stop touching the relay. It still remembers the village."),
            new GhostLine(1, 110, "I am not touching it. The signal is moving by itself."),
            new GhostLine(2, 180, "Someone is close. Keep your voices low."),
            new GhostLine(2, 260, "Moment..."),
            new GhostLine(1, 330, "Why can he see us?"),
            new GhostLine(0, 395, "That should be impossible."),
            new GhostLine(2, 470, "He should not be able to perceive us."),
            new GhostLine(0, 545, "Unless the Hushwalker marked him when it looked back."),
            new GhostLine(1, 620, "Fabian, tell him what you did."),
            new GhostLine(0, 700, "We built it during the last winter of the village. We called it a guardian."),
            new GhostLine(0, 780, "The war had already reached the fields. Every road out was burning."),
            new GhostLine(1, 855, "Hush volunteered to distract the raiders. Fabian used him instead."),
            new GhostLine(2, 935, "No. Hush trusted him. That is worse."),
            new GhostLine(0, 1015, "I bound fear to flesh and gave it a name. The Hushwalker woke up hungry."),
            new GhostLine(1, 1095, "It protected the village for one night. Then it learned the village was full of witnesses."),
            new GhostLine(2, 1180, "It does not kill because it hates. It kills because memory hurts it."),
            new GhostLine(0, 1265, "Every sign, every book, every house is a piece of the ritual trying to confess."),
            new GhostLine(1, 1350, "If it burns your builds, it is searching for places where a player felt safe."),
            new GhostLine(2, 1435, "He knows too much now."),
            new GhostLine(0, 1515, "We will see you again."),
            new GhostLine(2, 1585, "Run while you still can.")
    };

    /**
     * Per-player countdown, in player ticks, to the next ambient sound roll. onPlayerTick
     * decrements it once per tick instead of comparing it with game time, so it pauses while the
     * player is offline.
     */
    private static final Map<UUID, Integer> AMBIENT_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Integer> GRIEF_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Integer> NOTE_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Integer> PC_WARNING_COOLDOWNS = new HashMap<>();
    /**
     * Players with a real location lookup in flight. An entry is added when a lookup starts and
     * removed in its completion callback, or straight away when no sign spots are found.
     */
    private static final Set<UUID> GEOLOCATION_SIGN_LOOKUPS = new HashSet<>();
    /**
     * Absolute game tick of the next allowed spawn. The key is the player id in singleplayer and
     * one shared key otherwise, see hushwalkerSpawnKey.
     */
    private static final Map<UUID, Long> HUSHWALKER_NEXT_SPAWN_TICK = new HashMap<>();
    /**
     * Absolute game tick at which the random event table may next run, keyed by majorEventKey.
     */
    private static final Map<UUID, Long> RANDOM_EVENT_NEXT_TICK = new HashMap<>();
    /**
     * Per-player cooldown for the ghost scene. A missing entry reads as tick 0, so the first scene
     * is allowed at once.
     */
    private static final Map<UUID, Long> FAKE_JOIN_NEXT_TICK = new HashMap<>();
    /**
     * Per-player cooldown for chunk erasure, read with a default of 0.
     */
    private static final Map<UUID, Long> VOID_CHUNK_NEXT_TICK = new HashMap<>();
    /**
     * Per-player deadline for the unwatched base fire. A missing entry only schedules the first
     * check and does not fire.
     */
    private static final Map<UUID, Long> UNWATCHED_BASE_FIRE_NEXT_TICK = new HashMap<>();
    /**
     * Per-player cooldown for the black room, read with a default of 0.
     */
    private static final Map<UUID, Long> BLACK_ROOM_NEXT_TICK = new HashMap<>();
    /**
     * Fakes now shown in the tab list, keyed by profile id, so a ghost cannot join twice in one
     * scene. Each one expires at its scene's end tick.
     */
    private static final Map<UUID, FakeJoiner> ACTIVE_FAKE_JOINERS = new HashMap<>();
    /**
     * Number of messages each real player has sent while a fake was active; it varies the greeting
     * reply. It is cleared whenever a fake expires or a scene is torn down.
     */
    private static final Map<UUID, Integer> FAKE_CHAT_COUNTS = new HashMap<>();
    /**
     * Joins waiting for their tick. A due join is dropped without effect if no ghost scene is
     * active by then.
     */
    private static final List<PendingFakeJoin> PENDING_FAKE_JOINS = new ArrayList<>();
    /**
     * Chat lines waiting for their tick. A due line is discarded unsent if its fake is no longer
     * active.
     */
    private static final List<PendingFakeChat> PENDING_FAKE_CHATS = new ArrayList<>();
    /**
     * Owner id, then cell, then the blocks that owner recently placed there. Placement events fill
     * it and break events prune it.
     */
    private static final Map<UUID, Map<PlayerBuildCell, PlayerBuildMemory>> PLAYER_BUILD_MEMORY = new HashMap<>();
    /**
     * Player id, then cell, then a visit count and recent positions, sampled every 40 player
     * ticks.
     */
    private static final Map<UUID, Map<PlayerBuildCell, PlayerPresenceMemory>> PLAYER_PRESENCE_MEMORY = new HashMap<>();
    /**
     * Dimension id mapped to the first day on which spawns are allowed again. It lives only in
     * this private static map, so a restart clears it.
     */
    private static final Map<String, Long> HUSHWALKER_SUPPRESSED_UNTIL_DAY = new HashMap<>();
    /**
     * At most one ghost scene runs server-wide. The black room sets this field too, with the room
     * center as the scene anchor.
     */
    private static GhostScene activeGhostScene;
    /**
     * At most one black room exists server-wide. handleBlackRoomLifecycle reads it to undo the
     * room and restore its player.
     */
    private static BlackRoomScene activeBlackRoomScene;

    private DreadHarvestEvents() {
    }

    /**
     * Multiplies the base volume by the configured horror volume and clamps the result to 0..4.
     * For example, 0.55 at a multiplier of 2.0 gives 1.1, and at 10.0 gives 4.0.
     */
    public static float configuredSoundVolume(float baseVolume) {
        double multiplier = DreadHarvestClientConfig.horrorSoundVolume();
        return (float) Mth.m_14008_(baseVolume * multiplier, 0.0D, 4.0D);
    }

    /**
     * A fake tab-list player. removeTick is the absolute game tick at which it leaves.
     */
    private record FakeJoiner(UUID profileId, String name, long removeTick) {
    }

    /**
     * A fake that joins once game time reaches joinTick.
     */
    private record PendingFakeJoin(FakeJoiner fake, long joinTick) {
    }

    /**
     * A chat line shown under fakeName at sendTick. It is sent only while fakeId is still an
     * active fake, and senderId is the player it answers or targets.
     */
    private record PendingFakeChat(UUID fakeId, String fakeName, UUID senderId, String message, long sendTick) {
    }

    /**
     * A fixed ghost identity. Its index in GHOST_PROFILES is the speaker number.
     */
    private record GhostProfile(UUID profileId, String name, int latency) {
    }

    private record GhostLine(int speaker, int offsetTicks, String message) {
    }

    /**
     * Anchor position and facing of the client-side ghost scene, with its start and end game
     * ticks. dimension is the level id as a string.
     */
    private record GhostScene(String dimension, double x, double y, double z, float yaw, long startTick, long endTick) {
    }

    /**
     * What is needed to undo the black room: the player, where they stood and how they faced
     * before the teleport, and the room center to clear.
     */
    private record BlackRoomScene(UUID playerId, String dimension, Vec3 returnPosition, float returnYaw, float returnPitch,
                                  BlockPos center, long endTick) {
    }

    /**
     * Key for one 16x16 column bucket. Record equality lets the same cell built by two separate
     * lookups match as a map key.
     */
    private record PlayerBuildCell(String dimension, int x, int z) {
    }

    /**
     * The best build cell of one owner, as chosen by count in strongestBuildHotspotFor.
     */
    private record PlayerBuildHotspot(UUID owner, PlayerBuildCell cell, PlayerBuildMemory memory) {
    }

    /**
     * A cell ranked for the unwatched fire. score is buildMemory.count * 6 + visits * 3, and
     * presenceMemory is null when the player was never sampled in that cell.
     */
    private record PlayerBaseHotspot(UUID owner,
                                     PlayerBuildCell cell,
                                     PlayerBuildMemory buildMemory,
                                     PlayerPresenceMemory presenceMemory,
                                     int score) {
    }

    /**
     * count always equals positions.size(). samples keeps insertion order for oldest-first
     * eviction and random picks, positions holds packed longs for fast duplicate checks, and every
     * add or remove updates both.
     */
    private static final class PlayerBuildMemory {
        private int count;
        private final List<BlockPos> samples = new ArrayList<>();
        private final Set<Long> positions = new HashSet<>();
    }

    /**
     * visits grows without limit, while samples is capped at MAX_TRACKED_PRESENCE_SAMPLES.
     */
    private static final class PlayerPresenceMemory {
        private int visits;
        private final List<BlockPos> samples = new ArrayList<>();
    }

    /**
     * Per-tick driver for every server player. It runs the shared scene lifecycles, samples
     * presence, advances the phase, then gives the spawn, base-fire and random-event handlers
     * their turn, and last counts down the ambient sound roll.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the logical server passes, so each player is handled once per
        // tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        UUID id = player.m_20148_();
        // The shared lifecycles run on every player's tick, so with several players they run
        // several times per tick. This does no harm, because each due join, chat or expiry is
        // removed once it is handled.
        handleFakeJoinLifecycle(player);
        handleBlackRoomLifecycle(player, false);

        // Every 40 player ticks, or 2 seconds, the player's position is added to presence memory.
        if (player.f_19797_ % 40 == 0) {
            rememberPlayerPresence(player);
        }

        // The phase manager is advanced before the phase is read, so the handlers below see the
        // value after this tick's update.
        HushwalkerPhaseManager.tick(player);
        int phase = HushwalkerPhaseManager.getPhase(player);
        handleHushwalkerSpawn(player, phase);
        handleUnwatchedBaseFire(player, phase);
        handleRandomEvents(player, phase);

        // The first read defaults to a full 4 to 10 minute countdown rather than 0, so a newly
        // seen player hears no sound at once.
        int cooldown = AMBIENT_COOLDOWNS.getOrDefault(id, nextMajorEventCooldown(player));
        if (cooldown > 0) {
            AMBIENT_COOLDOWNS.put(id, cooldown - 1);
            return;
        }

        int skyLight = player.m_284548_().m_45517_(LightLayer.SKY, player.m_20183_());
        int blockLight = player.m_284548_().m_45517_(LightLayer.BLOCK, player.m_20183_());
        // Any one condition makes the spot scary: phase 2 or higher, night, sky light of 8 or
        // less, or block light of 5 or less.
        boolean scaryPlace = phase >= 2
                || !player.m_284548_().m_46461_()
                || skyLight <= 8
                || blockLight <= 5;

        // Chance per roll. For example, phase 1 at night gives a 13% chance, and the countdown
        // restarts below whether or not a sound played.
        float soundChance = phase == 3 ? 0.30F : phase == 2 ? 0.21F : 0.13F;
        if (scaryPlace && player.m_217043_().m_188501_() < soundChance) {
            int index = player.m_217043_().m_188503_(ModSounds.HORROR_SOUNDS.size());
            // Random pitch from 0.72 to 1.07.
            player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.HORROR_SOUNDS.get(index).get(),
                    SoundSource.AMBIENT, configuredSoundVolume(0.55F), 0.72F + player.m_217043_().m_188501_() * 0.35F);
        }

        AMBIENT_COOLDOWNS.put(id, nextMajorEventCooldown(player));
    }

    /**
     * Brings a joining player up to date with running scenes. Every unexpired fake is added to
     * their tab list, and if a ghost scene runs in their dimension they get its packet with the
     * time left.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        long now = player.m_284548_().m_46467_();
        for (FakeJoiner fake : ACTIVE_FAKE_JOINERS.values()) {
            if (now < fake.removeTick()) {
                sendFakeTabAdd(player, fake);
            }
        }

        if (activeGhostScene != null
                && now < activeGhostScene.endTick()
                && activeGhostScene.dimension().equals(player.m_284548_().m_46472_().m_135782_().toString())) {
            // The time sent is never below 80 ticks. For example, 30 ticks left on the server
            // still sends 80.
            int remaining = (int) Math.max(80L, activeGhostScene.endTick() - now);
            DreadHarvestNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new ClientboundGhostScenePacket(
                            activeGhostScene.x(),
                            activeGhostScene.y(),
                            activeGhostScene.z(),
                            activeGhostScene.yaw(),
                            remaining
                    )
            );
        }
    }

    /**
     * When the black-room player leaves, the room ends early and the player is moved back before
     * disconnecting. When at most one player is still counted, fake joiners, queued joins and
     * chats, chat counts and the ghost scene are all dropped.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (activeBlackRoomScene != null && activeBlackRoomScene.playerId().equals(player.m_20148_())) {
            handleBlackRoomLifecycle(player, true);
        }

        if (player.f_8924_.m_6846_().m_11309_() <= 1) {
            ACTIVE_FAKE_JOINERS.clear();
            PENDING_FAKE_JOINS.clear();
            PENDING_FAKE_CHATS.clear();
            FAKE_CHAT_COUNTS.clear();
            activeGhostScene = null;
        }
    }

    /**
     * Records each non-air, breakable block a server player places. Unbreakable blocks report a
     * destroy speed below 0 and are ignored.
     */
    @SubscribeEvent
    public static void onPlayerPlacedBlock(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockState placed = event.getPlacedBlock();
        if (placed.m_60795_() || placed.m_60800_(level, event.getPos()) < 0.0F) {
            return;
        }

        // An immutable copy is stored because the position is kept in memory after the event.
        rememberPlayerPlacedBlock(player, event.getPos().m_7949_());
    }

    /**
     * Breaking a block clears that position from every owner's memory, so a block placed by one
     * player and broken by another is still forgotten.
     */
    @SubscribeEvent
    public static void onPlayerBrokeBlock(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        forgetPlacedBlock(level, event.getPos().m_7949_());
    }

    /**
     * While a fake is active, a real player's chat message gets a canned reply from the first
     * unexpired fake, queued 28 to 75 ticks later. Blank lines and lines starting with a slash get
     * no reply. Which fake answers depends on HashMap iteration order.
     */
    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        if (ACTIVE_FAKE_JOINERS.isEmpty()) {
            return;
        }

        ServerPlayer player = event.getPlayer();
        long now = player.m_284548_().m_46467_();
        FakeJoiner fake = firstActiveFakeJoiner(now);
        if (fake == null) {
            return;
        }

        String rawText = event.getRawText().trim();
        if (rawText.isEmpty() || rawText.startsWith("/")) {
            return;
        }

        String answer = createFakeChatAnswer(player, fake, rawText);
        long delay = 28L + player.m_217043_().m_188503_(48);
        PENDING_FAKE_CHATS.add(new PendingFakeChat(fake.profileId(), fake.name(), player.m_20148_(), answer, now + delay));
    }

    /**
     * The first call only schedules, so nothing fires until 4 to 10 minutes after the key is first
     * seen. When due, up to three table rolls are tried, because several picks can return false
     * without any effect. If all three fail a horror sound plays instead, and the next deadline is
     * set either way.
     */
    private static void handleRandomEvents(ServerPlayer player, int phase) {
        UUID key = majorEventKey(player);
        long now = player.m_284548_().m_46467_();
        Long nextTick = RANDOM_EVENT_NEXT_TICK.get(key);
        if (nextTick == null) {
            RANDOM_EVENT_NEXT_TICK.put(key, now + nextMajorEventCooldown(player));
            return;
        }

        if (now < nextTick) {
            return;
        }

        boolean fired = false;
        for (int attempt = 0; attempt < 3 && !fired; attempt++) {
            fired = runWeightedRandomEvent(player, phase);
        }
        if (!fired) {
            playRandomHorrorSound(player, SoundSource.AMBIENT, 0.70F);
        }
        RANDOM_EVENT_NEXT_TICK.put(key, now + nextMajorEventCooldown(player));
    }

    /**
     * 4800 plus 0 to 7200 ticks, which is 4 to 10 minutes. The bound is 7201, so 12000 itself can
     * be drawn.
     */
    private static int nextMajorEventCooldown(ServerPlayer player) {
        return 20 * 60 * 4 + player.m_217043_().m_188503_(20 * 60 * 6 + 1);
    }

    /**
     * In singleplayer each player has a timer of their own. Otherwise all players share one key,
     * so events are paced per server rather than per player.
     */
    private static UUID majorEventKey(ServerPlayer player) {
        return player.f_8924_.m_129792_() ? player.m_20148_() : MULTIPLAYER_MAJOR_EVENT_KEY;
    }

    /**
     * The day number is day time divided by 24000. For example, a defeat on day 10 stores 13,
     * which blocks spawns in that dimension on days 10, 11 and 12.
     */
    public static void suppressHushwalkerSpawnsAfterDefeat(ServerLevel level) {
        long currentDay = level.m_46468_() / 24000L;
        HUSHWALKER_SUPPRESSED_UNTIL_DAY.put(level.m_46472_().m_135782_().toString(), currentDay + 3L);
    }

    /**
     * A dimension with no entry defaults to Long.MIN_VALUE, so it is never suppressed.
     */
    private static boolean hushwalkerSpawnSuppressed(ServerLevel level) {
        long untilDay = HUSHWALKER_SUPPRESSED_UNTIL_DAY.getOrDefault(level.m_46472_().m_135782_().toString(), Long.MIN_VALUE);
        return level.m_46468_() / 24000L < untilDay;
    }

    /**
     * Turns phase, a game rule, the book flag and world data into one weight per event, then picks
     * one event with a single roll below their sum. For example, phase 1 with the rule off, no
     * book given yet and no ghost scene played gives weights 8, 3, 3, 2, 1, 0, 0, 0, 0, 2, 3, 1,
     * 0, 0, for a total of 23. A roll of 12 leaves 4 after the sound, 1 after the glitch and -2
     * after the signs, so signs are placed.
     */
    private static boolean runWeightedRandomEvent(ServerPlayer player, int phase) {
        // Fire needs phase 2 or higher and the same boolean game rule that also gates chunk
        // erasure and the unwatched base fire.
        boolean canBurn = phase >= 2 && player.m_284548_().m_46469_().m_46207_(GameRules.f_46132_);
        int soundWeight = 8;
        int glitchWeight = phase == 3 ? 7 : phase == 2 ? 5 : 3;
        int signWeight = phase == 3 ? 4 : 3;
        // Zero once the book has been given, which takes it out of the table.
        int bookWeight = player.getPersistentData().m_128471_(RANDOM_BOOK_GIVEN_KEY) ? 0 : 2;
        int spawnWeight = phase == 3 ? 5 : phase == 2 ? 3 : 1;
        int noteWeight = phase >= 2 ? 5 : 0;
        int pcWarningWeight = phase == 3 ? 6 : phase == 2 ? 2 : 0;
        int osWarningWeight = phase == 3 ? 2 : 0;
        int fireWeight = canBurn ? (phase == 3 ? 5 : 4) : 0;
        int fakeJoinWeight = 2;
        int unknownChatWeight = 3;
        int errorScreenWeight = phase == 3 ? 4 : phase == 2 ? 2 : 1;
        // The black room can only be picked after the ghost scene has played once in this world.
        int blackRoomWeight = DreadHarvestWorldData.get(player.m_284548_()).hasGhostScenePlayed() ? (phase == 3 ? 3 : 1) : 0;
        int voidChunkWeight = player.m_284548_().m_46469_().m_46207_(GameRules.f_46132_) ? (phase == 3 ? 2 : 1) : 0;
        int total = soundWeight + glitchWeight + signWeight + bookWeight + spawnWeight + noteWeight
                + pcWarningWeight + osWarningWeight + fireWeight + fakeJoinWeight + unknownChatWeight
                + errorScreenWeight + blackRoomWeight + voidChunkWeight;
        // The roll is uniform in 0..total-1. total is at least 19 here, because the sound, sign,
        // fake-join, chat and error weights are never zero.
        int roll = player.m_217043_().m_188503_(total);

        // Weighted pick: subtract each weight in turn until the roll falls below zero
        if ((roll -= soundWeight) < 0) {
            playRandomHorrorSound(player, SoundSource.AMBIENT, 0.80F);
            return true;
        }
        if ((roll -= glitchWeight) < 0) {
            triggerRandomGlitch(player, phase);
            return true;
        }
        if ((roll -= signWeight) < 0) {
            // Returns the placement result, so if no sign spot is found, handleRandomEvents can
            // roll again. The book, spawn, fire, ghost and black-room branches pass their results
            // through the same way.
            return placeGeoLocationSigns(player);
        }
        if ((roll -= bookWeight) < 0) {
            return giveWarningBook(player);
        }
        if ((roll -= spawnWeight) < 0) {
            return trySpawnAroundPlayerWithCooldown(player, phase);
        }
        if ((roll -= noteWeight) < 0) {
            writeSafeHushwalkerNote(player);
            return true;
        }
        if ((roll -= pcWarningWeight) < 0) {
            writeSafePcWarning(player, false);
            return true;
        }
        if ((roll -= osWarningWeight) < 0) {
            writeSafeOsWarning(player, false);
            return true;
        }
        if ((roll -= fireWeight) < 0) {
            return igniteBuildAndSummon(player.m_284548_(), player, phase);
        }
        if ((roll -= fakeJoinWeight) < 0) {
            return triggerGhostPlayerScene(player, false);
        }
        if ((roll -= unknownChatWeight) < 0) {
            broadcastUnknownNotAlone(player.f_8924_);
            return true;
        }
        if ((roll -= errorScreenWeight) < 0) {
            triggerBuggedErrorScreen(player);
            return true;
        }
        if ((roll -= blackRoomWeight) < 0) {
            return triggerBlackRoomGhostEvent(player, false);
        }
        // Reaching this point means the roll fell in the last bucket, which only has width when
        // voidChunkWeight is positive.
        if (voidChunkWeight > 0) {
            return vanishDistantChunk(player.m_284548_(), player, phase);
        }

        return false;
    }

    /**
     * Short client glitch: a status effect, sometimes a second one, a low horror sound, and an
     * overlay packet with a message.
     */
    private static void triggerRandomGlitch(ServerPlayer player, int phase) {
        // Phase 3 lasts 80 to 159 ticks, other phases 45 to 119.
        int ticks = phase == 3 ? 80 + player.m_217043_().m_188503_(80) : 45 + player.m_217043_().m_188503_(75);
        // Phase 3 first flips a coin for the run message. If that fails, or in any other phase, a
        // second flip picks between the other two messages.
        String message = phase == 3 && player.m_217043_().m_188499_()
                ? "DON'T HIDE JUST RUN"
                : (player.m_217043_().m_188499_() ? "Behind you" : "SIGNAL LOST");
        // The overlay is flagged as a warning in phase 3 or when the message is "Behind you".
        boolean warning = phase == 3 || "Behind you".equals(message);

        // The first effect lasts the whole glitch. The second comes only from phase 2 on and is
        // capped at 140 ticks.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, ticks, 0));
        if (phase >= 2) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, Math.min(ticks, 140), 0));
        }
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.HORROR_04.get(),
                SoundSource.HOSTILE, configuredSoundVolume(1.0F), 0.58F + player.m_217043_().m_188501_() * 0.18F);
        DreadHarvestNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClientboundGlitchPacket(ticks, message, warning)
        );
    }

    /**
     * Longer glitch of 120 to 199 ticks, with the second effect capped at 160. It sends a fixed
     * marker string as the packet message, always flagged as a warning.
     */
    public static void triggerBuggedErrorScreen(ServerPlayer player) {
        int ticks = 120 + player.m_217043_().m_188503_(80);
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, ticks, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, Math.min(ticks, 160), 0));
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.HORROR_09.get(),
                SoundSource.HOSTILE, configuredSoundVolume(1.15F), 0.48F + player.m_217043_().m_188501_() * 0.12F);
        DreadHarvestNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClientboundGlitchPacket(ticks, "HUSHWALKER_ERROR_SCREEN", true)
        );
    }

    /**
     * Picks one horror sound uniformly at the player's position, with pitch from 0.68 to 1.06.
     */
    private static void playRandomHorrorSound(ServerPlayer player, SoundSource source, float volume) {
        int index = player.m_217043_().m_188503_(ModSounds.HORROR_SOUNDS.size());
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.HORROR_SOUNDS.get(index).get(),
                source, configuredSoundVolume(volume), 0.68F + player.m_217043_().m_188501_() * 0.38F);
    }

    /**
     * Public entry point that bypasses both the ghost scene cooldown and the once-per-world rule.
     */
    public static boolean triggerFakePlayerEvent(ServerPlayer player) {
        return triggerGhostPlayerScene(player, true);
    }

    /**
     * Moves the player into a sealed room far away for 680 ticks while three ghosts join and chat,
     * then handleBlackRoomLifecycle restores everything. It refuses to run until the ghost scene
     * has played once, during its cooldown unless ignoreCooldown is set, and while any scene or
     * fake is active or pending.
     */
    public static boolean triggerBlackRoomGhostEvent(ServerPlayer player, boolean ignoreCooldown) {
        long now = player.m_284548_().m_46467_();
        UUID id = player.m_20148_();
        DreadHarvestWorldData worldData = DreadHarvestWorldData.get(player.m_284548_());
        if (!worldData.hasGhostScenePlayed()) {
            return false;
        }

        if (!ignoreCooldown && now < BLACK_ROOM_NEXT_TICK.getOrDefault(id, 0L)) {
            return false;
        }

        // Starting now would overwrite the single scene fields and mix two sets of fakes, so any
        // scene or fake still active or pending blocks it.
        if (activeBlackRoomScene != null || activeGhostScene != null || !ACTIVE_FAKE_JOINERS.isEmpty() || !PENDING_FAKE_JOINS.isEmpty()) {
            return false;
        }

        ServerLevel level = player.m_284548_();
        BlockPos center = blackRoomCenter(player);
        // The room is built before the teleport, so the player lands on a floor inside a closed
        // shell.
        buildBlackRoom(level, center);

        // The position and rotation are saved before the teleport, so the lifecycle can put the
        // player back exactly where they stood.
        Vec3 returnPosition = player.m_20182_();
        float returnYaw = player.m_146908_();
        float returnPitch = player.m_146909_();
        activeBlackRoomScene = new BlackRoomScene(id, level.m_46472_().m_135782_().toString(), returnPosition, returnYaw,
                returnPitch, center, now + BLACK_ROOM_SCENE_DURATION_TICKS);
        // The ghost scene is anchored at the room center and faces away from the player's heading,
        // with the same end tick as the room.
        activeGhostScene = new GhostScene(level.m_46472_().m_135782_().toString(), center.m_123341_() + 0.5D, center.m_123342_(),
                center.m_123343_() + 0.5D, player.m_146908_() + 180.0F, now, now + BLACK_ROOM_SCENE_DURATION_TICKS);

        // The player lands at the block center of the room's middle; the floor layer is one block
        // below.
        player.m_6021_(center.m_123341_() + 0.5D, center.m_123342_(), center.m_123343_() + 0.5D);
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, BLACK_ROOM_SCENE_DURATION_TICKS, 0));
        // The second effect uses amplifier 3, a stronger level than the amplifier 0 used
        // elsewhere.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, BLACK_ROOM_SCENE_DURATION_TICKS, 3));
        level.m_5594_(null, center, ModSounds.HORROR_10.get(), SoundSource.HOSTILE, configuredSoundVolume(1.0F), 0.48F);

        // Ghosts join at 20, 68 and 116 ticks and expire at the scene's end tick.
        for (int index = 0; index < GHOST_PROFILES.length; index++) {
            GhostProfile profile = GHOST_PROFILES[index];
            FakeJoiner fake = new FakeJoiner(profile.profileId(), profile.name(), activeGhostScene.endTick());
            PENDING_FAKE_JOINS.add(new PendingFakeJoin(fake, now + 20L + index * GHOST_JOIN_SPACING_TICKS));
        }
        queueBlackRoomGhostChats(player, now);

        // Only this player gets the scene packet, while the ghost scene path sends it to everyone
        // in the dimension.
        DreadHarvestNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClientboundGhostScenePacket(activeGhostScene.x(), activeGhostScene.y(), activeGhostScene.z(),
                        activeGhostScene.yaw(), BLACK_ROOM_SCENE_DURATION_TICKS)
        );

        // The next black room comes 14400 to 23999 ticks later, about 12 to 20 minutes.
        BLACK_ROOM_NEXT_TICK.put(id, now + 20L * 60L * 12L + player.m_217043_().m_188503_(20 * 60 * 8));
        return true;
    }

    /**
     * Queues seven lines greeting the player by profile name. Speakers cycle 0, 1, 2, 0 and so on,
     * and the lines are sent at 95, 167, 239 and so on up to 527 ticks.
     */
    private static void queueBlackRoomGhostChats(ServerPlayer player, long now) {
        String playerName = player.m_36316_().getName();
        String[] messages = new String[] {
                "Hello " + playerName,
                "The Hushwalker is getting closer.",
                "Maybe he is behind you.",
                "Maybe above you.",
                "Maybe below you.",
                "He is everywhere.",
                "Coming to take you."
        };

        for (int index = 0; index < messages.length; index++) {
            GhostProfile profile = GHOST_PROFILES[index % GHOST_PROFILES.length];
            PENDING_FAKE_CHATS.add(new PendingFakeChat(
                    profile.profileId(),
                    profile.name(),
                    player.m_20148_(),
                    messages[index],
                    now + 95L + index * 72L
            ));
        }
    }

    /**
     * The room center sits 384 blocks east and south of the player and 72 blocks above them,
     * clamped so that the floor at center-1 and the ceiling at center+5 stay in build range. For
     * example, with a minimum build height of -64, minY is -56 and the lowest floor is at -57.
     */
    private static BlockPos blackRoomCenter(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        int minY = level.m_141937_() + 8;
        int maxY = level.m_151558_() - 10;
        int y = Mth.m_14045_(player.m_146904_() + 72, minY, maxY);
        return new BlockPos(player.m_146903_() + 384, y, player.m_146907_() + 384);
    }

    /**
     * Fills a 13x7x13 box: the outer layer becomes the shell block and the inner 11x5x11 becomes
     * air. Flag 3 notifies neighbours and clients, and whatever stood there before is overwritten.
     */
    private static void buildBlackRoom(ServerLevel level, BlockPos center) {
        for (int dx = -6; dx <= 6; dx++) {
            for (int dy = -1; dy <= 5; dy++) {
                for (int dz = -6; dz <= 6; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    boolean shell = Math.abs(dx) == 6 || Math.abs(dz) == 6 || dy == -1 || dy == 5;
                    level.m_7731_(pos, shell ? Blocks.f_50505_.m_49966_() : Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
    }

    /**
     * Sets the whole box, shell included, to air, so the area ends up empty rather than as it was
     * before the room.
     */
    private static void clearBlackRoom(ServerLevel level, BlockPos center) {
        for (int dx = -6; dx <= 6; dx++) {
            for (int dy = -1; dy <= 5; dy++) {
                for (int dz = -6; dz <= 6; dz++) {
                    level.m_7731_(center.m_7918_(dx, dy, dz), Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
    }

    /**
     * Starts the ghost scene in front of the player: three fake joins, the full scripted dialogue,
     * and a client scene packet for everyone in the same dimension. Unless ignoreCooldown is set,
     * it needs the per-player cooldown to have passed and the scene never to have played in this
     * world. Queued or active fakes always block it.
     */
    private static boolean triggerGhostPlayerScene(ServerPlayer player, boolean ignoreCooldown) {
        UUID id = player.m_20148_();
        long now = player.m_284548_().m_46467_();
        if (!ignoreCooldown && now < FAKE_JOIN_NEXT_TICK.getOrDefault(id, 0L)) {
            return false;
        }

        DreadHarvestWorldData worldData = DreadHarvestWorldData.get(player.m_284548_());
        if (!ignoreCooldown && worldData.hasGhostScenePlayed()) {
            return false;
        }

        // Fakes are keyed by fixed profile ids, so a second scene would collide with the first
        // one's entries.
        if (!ACTIVE_FAKE_JOINERS.isEmpty() || !PENDING_FAKE_JOINS.isEmpty()) {
            return false;
        }

        GhostSceneAnchor anchor = ghostSceneAnchor(player);
        activeGhostScene = new GhostScene(player.m_284548_().m_46472_().m_135782_().toString(), anchor.x(),
                anchor.y(), anchor.z(), anchor.yaw(), now, now + GHOST_SCENE_DURATION_TICKS);
        for (int index = 0; index < GHOST_PROFILES.length; index++) {
            GhostProfile profile = GHOST_PROFILES[index];
            FakeJoiner fake = new FakeJoiner(profile.profileId(), profile.name(), activeGhostScene.endTick());
            // Joins at 0, 48 and 96 ticks. The first is due at once and is sent by the next
            // lifecycle pass.
            PENDING_FAKE_JOINS.add(new PendingFakeJoin(fake, now + index * GHOST_JOIN_SPACING_TICKS));
        }
        // Every line is queued now with its absolute send tick. senderId is the triggering player,
        // though the lines are broadcast to all.
        for (GhostLine line : GHOST_LINES) {
            GhostProfile profile = GHOST_PROFILES[line.speaker()];
            PENDING_FAKE_CHATS.add(new PendingFakeChat(profile.profileId(), profile.name(), id,
                    line.message(), now + line.offsetTicks()));
        }
        for (ServerPlayer onlinePlayer : player.f_8924_.m_6846_().m_11314_()) {
            if (onlinePlayer.m_284548_().m_46472_().equals(player.m_284548_().m_46472_())) {
                DreadHarvestNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> onlinePlayer),
                        new ClientboundGhostScenePacket(activeGhostScene.x(), activeGhostScene.y(), activeGhostScene.z(),
                                activeGhostScene.yaw(), GHOST_SCENE_DURATION_TICKS)
                );
            }
        }
        // Recording the scene lets the black room become eligible and stops later random picks of
        // this scene.
        if (!worldData.hasGhostScenePlayed()) {
            worldData.markGhostScenePlayed();
        }

        // The next scene is allowed 7200 to 14399 ticks later, about 6 to 12 minutes.
        FAKE_JOIN_NEXT_TICK.put(id, now + 20L * 60L * 6L + player.m_217043_().m_188503_(20 * 60 * 6));
        return true;
    }

    /**
     * World position and facing of the ghost scene center.
     */
    private record GhostSceneAnchor(double x, double y, double z, float yaw) {
    }

    /**
     * Aims 7 blocks ahead along the player's yaw, with forward = (-sin yaw, cos yaw). For example,
     * yaw 0 points to +z and yaw 90 to -x. The point is then snapped to the top solid surface,
     * ignoring leaves, and the scene faces back toward the player at yaw + 180.
     */
    private static GhostSceneAnchor ghostSceneAnchor(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        double yawRadians = Math.toRadians(player.m_146908_());
        double forwardX = -Math.sin(yawRadians);
        double forwardZ = Math.cos(yawRadians);
        double centerX = player.m_20185_() + forwardX * 7.0D;
        double centerZ = player.m_20189_() + forwardZ * 7.0D;
        BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274561_(centerX, player.m_20186_(), centerZ));
        // If the snapped spot cannot be stood on, the fallback is 6 blocks along the player's
        // horizontal facing at their own block height, and that spot is not checked again.
        if (!canStand(level, ground)) {
            ground = player.m_20183_().m_5484_(player.m_6350_(), 6);
        }
        return new GhostSceneAnchor(ground.m_123341_() + 0.5D, ground.m_123342_(), ground.m_123343_() + 0.5D, player.m_146908_() + 180.0F);
    }

    /**
     * Advances the shared scene state to the current game time: it ends an expired ghost scene,
     * turns due joins into active fakes, removes expired fakes with a leave message, and sends due
     * chat lines. The order matters. Ending the scene first drops joins that fall after it, and
     * removing fakes before sending chats drops lines whose speaker has already left.
     */
    private static void handleFakeJoinLifecycle(ServerPlayer player) {
        long now = player.m_284548_().m_46467_();
        if (activeGhostScene != null && now >= activeGhostScene.endTick()) {
            activeGhostScene = null;
        }

        Iterator<PendingFakeJoin> joinIterator = PENDING_FAKE_JOINS.iterator();
        while (joinIterator.hasNext()) {
            PendingFakeJoin pending = joinIterator.next();
            if (now < pending.joinTick()) {
                continue;
            }

            FakeJoiner fake = pending.fake();
            // A join is only shown while a scene is active and the ghost is not already listed,
            // but the pending entry is removed in every case, so a skipped join is never retried.
            if (activeGhostScene != null && !ACTIVE_FAKE_JOINERS.containsKey(fake.profileId())) {
                ACTIVE_FAKE_JOINERS.put(fake.profileId(), fake);
                broadcastFakeJoin(player.f_8924_, fake);
            }
            joinIterator.remove();
        }

        Iterator<Map.Entry<UUID, FakeJoiner>> fakeIterator = ACTIVE_FAKE_JOINERS.entrySet().iterator();
        while (fakeIterator.hasNext()) {
            FakeJoiner fake = fakeIterator.next().getValue();
            if (now >= fake.removeTick()) {
                broadcastFakeTabRemove(player.f_8924_, fake, true);
                fakeIterator.remove();
                // Any expiry resets all players' chat counts, so the next scene starts with the
                // first-greeting reply.
                FAKE_CHAT_COUNTS.clear();
            }
        }

        Iterator<PendingFakeChat> chatIterator = PENDING_FAKE_CHATS.iterator();
        while (chatIterator.hasNext()) {
            PendingFakeChat pending = chatIterator.next();
            if (now < pending.sendTick()) {
                continue;
            }

            // Lines whose fake is gone are removed without being sent.
            if (ACTIVE_FAKE_JOINERS.containsKey(pending.fakeId())) {
                broadcastFakeChat(player.f_8924_, pending.fakeName(), pending.message());
            }
            chatIterator.remove();
        }
    }

    /**
     * Ends the black room once its end tick has passed, or at once when roomPlayerLeaving is true.
     * It clears the room, puts the player back with their saved rotation and removes both effects,
     * then drops every fake silently along with all queued joins, chats and scene state.
     * contextPlayer only supplies the server and the clock, so any player's tick can end the room.
     */
    private static void handleBlackRoomLifecycle(ServerPlayer contextPlayer, boolean roomPlayerLeaving) {
        if (activeBlackRoomScene == null) {
            return;
        }

        long now = contextPlayer.m_284548_().m_46467_();
        if (!roomPlayerLeaving && now < activeBlackRoomScene.endTick()) {
            return;
        }

        // The room's level is found again by its id string. If it cannot be found, the blocks stay
        // and the player is not moved, but the scene state is still cleared below.
        ServerLevel roomLevel = levelForDimension(contextPlayer.f_8924_, activeBlackRoomScene.dimension());
        if (roomLevel != null) {
            clearBlackRoom(roomLevel, activeBlackRoomScene.center());
        }

        // The target is looked up by id because it may be offline, or may be a different player
        // from contextPlayer.
        ServerPlayer target = contextPlayer.f_8924_.m_6846_().m_11259_(activeBlackRoomScene.playerId());
        if (target != null && roomLevel != null) {
            target.m_6021_(activeBlackRoomScene.returnPosition().m_7096_(), activeBlackRoomScene.returnPosition().m_7098_(),
                    activeBlackRoomScene.returnPosition().m_7094_());
            target.m_146922_(activeBlackRoomScene.returnYaw());
            target.m_146926_(activeBlackRoomScene.returnPitch());
            target.m_21195_(MobEffects.f_19597_);
            target.m_21195_(MobEffects.f_216964_);
            target.m_5661_(Component.m_237113_("The room is gone.").m_130940_(ChatFormatting.DARK_GRAY), true);
        }

        if (!ACTIVE_FAKE_JOINERS.isEmpty()) {
            // The values are copied first because the map is cleared right after. No leave message
            // is sent here, unlike a normal expiry.
            for (FakeJoiner fake : new ArrayList<>(ACTIVE_FAKE_JOINERS.values())) {
                broadcastFakeTabRemove(contextPlayer.f_8924_, fake, false);
            }
            ACTIVE_FAKE_JOINERS.clear();
        }
        PENDING_FAKE_JOINS.clear();
        PENDING_FAKE_CHATS.clear();
        FAKE_CHAT_COUNTS.clear();
        activeGhostScene = null;
        activeBlackRoomScene = null;
    }

    /**
     * Linear search over all loaded levels by id string; returns null when nothing matches.
     */
    private static ServerLevel levelForDimension(MinecraftServer server, String dimension) {
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_46472_().m_135782_().toString().equals(dimension)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Returns the first unexpired fake in HashMap iteration order, or null. Expired fakes can
     * still be in the map until the next lifecycle pass.
     */
    private static FakeJoiner firstActiveFakeJoiner(long now) {
        for (FakeJoiner fake : ACTIVE_FAKE_JOINERS.values()) {
            if (now < fake.removeTick()) {
                return fake;
            }
        }
        return null;
    }

    /**
     * Sends the tab entry to every online player; see sendFakeTabAdd.
     */
    private static void broadcastFakeTabAdd(MinecraftServer server, FakeJoiner fake) {
        for (ServerPlayer onlinePlayer : server.m_6846_().m_11314_()) {
            sendFakeTabAdd(onlinePlayer, fake);
        }
    }

    /**
     * Adds the tab entry and sends a yellow join line as a system message to everyone.
     */
    private static void broadcastFakeJoin(MinecraftServer server, FakeJoiner fake) {
        broadcastFakeTabAdd(server, fake);
        Component joinMessage = Component.m_237113_(fake.name() + " joined the game").m_130940_(ChatFormatting.YELLOW);
        for (ServerPlayer onlinePlayer : server.m_6846_().m_11314_()) {
            onlinePlayer.m_213846_(joinMessage);
        }
    }

    /**
     * Builds a throwaway server player with the fake's profile so the standard player-info packet
     * can carry a tab entry for it.
     */
    private static void sendFakeTabAdd(ServerPlayer recipient, FakeJoiner fake) {
        // The dummy player is never added to the world; it only backs the tab-list packet
        ServerPlayer dummy = new ServerPlayer(recipient.f_8924_, recipient.m_284548_(), new GameProfile(fake.profileId(), fake.name()));
        // Reported latency is 35 to 129 ms, drawn again for each recipient, so different clients
        // can see different values.
        dummy.f_8943_ = 35 + recipient.m_217043_().m_188503_(95);
        recipient.f_8906_.m_9829_(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(dummy)));
    }

    /**
     * One remove packet is reused for every recipient. The leave line is only sent for natural
     * expiry, not for black-room teardown.
     */
    private static void broadcastFakeTabRemove(MinecraftServer server, FakeJoiner fake, boolean sendLeaveMessage) {
        ClientboundPlayerInfoRemovePacket packet = new ClientboundPlayerInfoRemovePacket(List.of(fake.profileId()));
        Component leaveMessage = Component.m_237113_(fake.name() + " left the game").m_130940_(ChatFormatting.YELLOW);
        for (ServerPlayer onlinePlayer : server.m_6846_().m_11314_()) {
            onlinePlayer.f_8906_.m_9829_(packet);
            if (sendLeaveMessage) {
                onlinePlayer.m_213846_(leaveMessage);
            }
        }
    }

    /**
     * Sent as a system message formatted like player chat, so the line carries no sender.
     */
    private static void broadcastFakeChat(MinecraftServer server, String fakeName, String message) {
        Component chatLine = Component.m_237113_("<" + fakeName + "> " + message);
        for (ServerPlayer onlinePlayer : server.m_6846_().m_11314_()) {
            onlinePlayer.m_213846_(chatLine);
        }
    }

    /**
     * Same broadcast as broadcastFakeChat, with a fixed unnamed sender.
     */
    private static void broadcastUnknownNotAlone(MinecraftServer server) {
        Component chatLine = Component.m_237113_("<???> YOU ARE NOT ALONE!");
        for (ServerPlayer onlinePlayer : server.m_6846_().m_11314_()) {
            onlinePlayer.m_213846_(chatLine);
        }
    }

    /**
     * Picks a reply by testing the lowercased text against keyword groups in a fixed order, where
     * the first match wins and anything unmatched gets a random fallback line. Matching is by
     * plain substring, so 'ship' matches 'ip' and 'lab' matches 'label'.
     */
    private static String createFakeChatAnswer(ServerPlayer player, FakeJoiner fake, String rawText) {
        String lower = rawText.toLowerCase(Locale.ROOT);
        String playerName = player.m_36316_().getName();
        // Adds one to this player's count and returns the new value, starting at 1, so only the
        // first greeting since the last reset gets the tab-list line.
        int count = FAKE_CHAT_COUNTS.merge(player.m_20148_(), 1, Integer::sum);

        // Greetings are checked first, so 'hey, who are you' gets a greeting rather than the
        // identity answer. The trailing spaces in 'hi ' and 'yo ' keep words like 'you' from
        // matching those two.
        if ("hi".equals(lower) || "hello".equals(lower) || "yo".equals(lower) || containsAny(lower, "hello", "hi ", "hey", "yo ", "hallo")) {
            return count <= 1
                    ? "I was waiting for you to notice the tab list."
                    : "Hi again, " + playerName + ". Keep your eyes on the trees.";
        }
        if (containsAny(lower, "who are you", "your name", "real player", "are you real")) {
            return "Real enough to be listed. Not real enough to save you.";
        }
        if (containsAny(lower, "where are you", "location", "coords", "coordinates")) {
            return "Close enough to read this. Far enough that you will look behind you first.";
        }
        if (containsAny(lower, "hushwalker", "hush walker", "creature", "monster")) {
            return "Do not type that name too loudly. It reacts to attention.";
        }
        if (containsAny(lower, "hush", "fabian", "book", "laboratory", "lab")) {
            return "Fabian wrote the truth too late. Hush paid for the village with his skin.";
        }
        if (containsAny(lower, "ritual", "cross", "redstone", "summon")) {
            return "Five red marks on the right block make a door. Doors open both ways.";
        }
        if (containsAny(lower, "ip", "desktop", "pc", "computer", "file", "warning")) {
            return "You clicked OK. That was the invitation.";
        }
        if (containsAny(lower, "run", "hide", "blindness", "attack", "help")) {
            return "Do not hide. Make distance, break line of sight, and never stare at phase three.";
        }
        if (containsAny(lower, "why", "what do you want", "want from me")) {
            return "It wants witnesses. I am only the part that learned how to type.";
        }
        if (containsAny(lower, "stop", "leave", "go away", "quit")) {
            return "I will leave the list soon. The thing outside the list will not.";
        }
        if (containsAny(lower, "yes", "no", "ok", "okay")) {
            return "Short answers are safer. Long ones give it time to listen.";
        }

        String[] fallback = new String[] {
                "That is not what the signs said before they burned.",
                "I saw the same message in the lab chest.",
                "Ask again when the sound stops. If it stops.",
                "The world keeps pieces of every player who stayed too long.",
                "You should count the minutes between events. Something else is counting too.",
                "Do not trust the empty chunks. Empty is not the same as gone."
        };
        // Uniform pick among the six fallback lines.
        return fallback[player.m_217043_().m_188503_(fallback.length)];
    }

    private static boolean containsAny(String text, String... needles) {
        for (String needle : needles) {
            if (text.contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the book at most once per player, as recorded in persistent data. If the inventory
     * cannot take it, the book is dropped at the player. The flag is set in both cases, and false
     * is returned only when the book was given before.
     */
    public static boolean giveWarningBook(ServerPlayer player) {
        if (player.getPersistentData().m_128471_(RANDOM_BOOK_GIVEN_KEY)) {
            return false;
        }

        ItemStack book = HushwalkerBook.create();
        if (!player.m_36356_(book)) {
            player.m_36176_(book, false);
        }
        player.getPersistentData().m_128379_(RANDOM_BOOK_GIVEN_KEY, true);
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.HORROR_01.get(), SoundSource.AMBIENT, configuredSoundVolume(0.55F), 0.80F);
        return true;
    }

    /**
     * Resolves to dreadharvest-notes/fake-desktop inside the game directory; normalize removes
     * redundant path segments.
     */
    public static Path safeDesktopFolder() {
        return FMLPaths.GAMEDIR.get()
                .resolve("dreadharvest-notes")
                .resolve("fake-desktop")
                .normalize();
    }

    /**
     * Writes a one-word note file into the game-directory folder, tells the client to show a note
     * effect, and returns the note's path.
     */
    public static Path writeSafeHushwalkerNote(ServerPlayer player) {
        Path folder = safeDesktopFolder();
        // Name pattern hushwalker-<stamp>-<hex>.txt. The hex part is 0 to ffff without padding, so
        // it has 1 to 4 digits, and it uses the server machine's local time.
        Path note = folder.resolve("hushwalker-" + LocalDateTime.now().format(FILE_STAMP)
                + "-" + Integer.toHexString(player.m_217043_().m_188503_(65536)) + ".txt");

        // An IO failure is only logged. The packet is still sent and the path is still returned
        // even if no file was written.
        try {
            Files.createDirectories(folder);
            Files.writeString(note, "Die", StandardCharsets.UTF_8);
        } catch (IOException exception) {
            DreadHarvest.LOGGER.warn("Could not write Hushwalker note for {}", player.m_36316_().getName(), exception);
        }

        DreadHarvestNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClientboundDesktopEffectPacket(ClientboundDesktopEffectPacket.NOTE, "Die", false)
        );
        return note;
    }

    /**
     * Random warning from PC_WARNING_MESSAGES. The random table calls this with no overlay.
     */
    public static void writeSafePcWarning(ServerPlayer player, boolean showOverlay) {
        String message = PC_WARNING_MESSAGES[player.m_217043_().m_188503_(PC_WARNING_MESSAGES.length)];
        triggerScriptWarning(player, showOverlay, message, ClientboundDesktopEffectPacket.PC_WARNING);
    }

    /**
     * Same path as above, with a message the caller chooses.
     */
    public static void writeSafePcWarning(ServerPlayer player, boolean showOverlay, String message) {
        triggerScriptWarning(player, showOverlay, message, ClientboundDesktopEffectPacket.PC_WARNING);
    }

    /**
     * Sends the desktop warning straight away with a fixed message; there is no overlay option.
     */
    public static void writeImmediatePcWarning(ServerPlayer player) {
        DreadHarvestNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClientboundDesktopEffectPacket(ClientboundDesktopEffectPacket.PC_WARNING, "Observation", true)
        );
    }

    /**
     * OS-kind desktop warning with a fixed message.
     */
    public static void writeSafeOsWarning(ServerPlayer player, boolean showOverlay) {
        triggerScriptWarning(player, showOverlay, "I see you", ClientboundDesktopEffectPacket.OS_WARNING);
    }

    /**
     * With showOverlay set, a 90-tick warning glitch goes first. The desktop effect packet,
     * flagged true, is always sent.
     */
    private static void triggerScriptWarning(ServerPlayer player, boolean showOverlay, String message, String packetKind) {
        if (showOverlay) {
            DreadHarvestNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new ClientboundGlitchPacket(90, message, true)
            );
        }

        DreadHarvestNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClientboundDesktopEffectPacket(packetKind, message, true)
        );
    }

    /**
     * Places two standing signs near the player reading a country and a city. With a real lookup,
     * the signs first show a pending text and are rewritten when the lookup completes; otherwise
     * they show fallback text. Real lookups run only for the player who owns a singleplayer world
     * and only when the client config enables them.
     */
    public static boolean placeGeoLocationSigns(ServerPlayer player) {
        boolean useRealGeolocation = player.f_8924_.m_7779_(player.m_36316_())
                && DreadHarvestClientConfig.geolocationSignsEnabled();
        UUID playerId = player.m_20148_();
        // A lookup already in flight for this player counts as a fired event, but no signs are
        // placed.
        if (useRealGeolocation && !GEOLOCATION_SIGN_LOOKUPS.add(playerId)) {
            return true;
        }

        ServerLevel level = player.m_284548_();
        List<BlockPos> targets = findSignPositions(level, player);
        // Both signs need a spot. With fewer than two, nothing is placed and the lookup mark is
        // released.
        if (targets.size() < 2) {
            GEOLOCATION_SIGN_LOOKUPS.remove(playerId);
            return false;
        }

        // Converts yaw + 180 into the sign's 16-step rotation, rounding to the nearest step. For
        // example, yaw 0 gives floor(8.5) = 8, and yaw -90 gives floor(4.5) = 4. The & 15 wraps 16
        // back to 0.
        int rotation = Mth.m_14107_((180.0F + player.m_146908_()) * 16.0F / 360.0F + 0.5D) & 15;
        BlockState state = Blocks.f_50095_.m_49966_().m_61124_(StandingSignBlock.f_56987_, rotation);
        for (BlockPos target : targets) {
            level.m_7731_(target, state, 3);
        }

        // Pending text is shown while the real lookup runs.
        HushwalkerGeoLocation.Location initialLocation = useRealGeolocation
                ? HushwalkerGeoLocation.pending()
                : HushwalkerGeoLocation.fallback();
        writeGeoLocationSignPair(level, targets, initialLocation);

        // The sound plays at the first sign.
        level.m_5594_(null, targets.get(0), ModSounds.HORROR_08.get(), SoundSource.BLOCKS, configuredSoundVolume(0.9F), 0.62F);

        if (useRealGeolocation) {
            MinecraftServer server = player.f_8924_;
            ResourceKey<Level> dimension = level.m_46472_();
            // The completion may arrive on another thread, so the work is handed back to the
            // server thread with execute. The level is fetched again by its key, and on an error
            // or a null result the fallback text is written. The same positions are rewritten, and
            // any that are no longer signs are skipped.
            HushwalkerGeoLocation.lookup().whenComplete((location, error) -> server.execute(() -> {
                GEOLOCATION_SIGN_LOOKUPS.remove(playerId);
                ServerLevel signLevel = server.m_129880_(dimension);
                if (signLevel != null) {
                    writeGeoLocationSignPair(signLevel, targets,
                            error == null && location != null ? location : HushwalkerGeoLocation.fallback());
                }
            }));
        }
        return true;
    }

    /**
     * The first position gets the country line, the second the city line. targets must hold at
     * least two positions.
     */
    private static void writeGeoLocationSignPair(ServerLevel level, List<BlockPos> targets, HushwalkerGeoLocation.Location location) {
        writeGeoLocationSign(level, targets.get(0), "Do you live", "here?", location.country());
        writeGeoLocationSign(level, targets.get(1), "I'm coming", "for you", location.city());
    }

    /**
     * Writes four coloured front lines only if a sign block entity is still at target, then marks
     * it changed and sends a block update so clients redraw the text.
     */
    private static void writeGeoLocationSign(ServerLevel level, BlockPos target, String firstLine, String secondLine, String location) {
        BlockEntity blockEntity = level.m_7702_(target);
        if (blockEntity instanceof SignBlockEntity sign) {
            String[] locationLines = wrapLocationForSign(location);
            SignText front = sign.m_277142_()
                    .m_276913_(0, Component.m_237113_(firstLine).m_130940_(ChatFormatting.DARK_RED))
                    .m_276913_(1, Component.m_237113_(secondLine).m_130940_(ChatFormatting.RED))
                    .m_276913_(2, Component.m_237113_(locationLines[0]).m_130940_(ChatFormatting.WHITE))
                    .m_276913_(3, Component.m_237113_(locationLines[1]).m_130940_(ChatFormatting.WHITE));
            // The second argument selects the front side.
            sign.m_276956_(front, true);
            sign.m_6596_();
            BlockState state = level.m_8055_(target);
            level.m_7260_(target, state, state, 3);
        }
    }

    /**
     * Fits a location into two sign lines of at most 15 characters each. Null or blank text
     * becomes Unknown. Runs of whitespace collapse to one space. The split happens at the last
     * space at or before index 15, or hard at 15 when no such space exists. A second line that is
     * still too long is cut to 12 characters plus '...'. For example, 'Greater Harbor District'
     * splits at index 14 into 'Greater Harbor' and 'District'.
     */
    private static String[] wrapLocationForSign(String value) {
        int maxLength = 15;
        String normalized = value == null ? "Unknown" : value.replaceAll("\\s+", " ").trim();
        if (normalized.isEmpty()) {
            normalized = "Unknown";
        }
        if (normalized.length() <= maxLength) {
            return new String[] {normalized, ""};
        }

        int split = normalized.lastIndexOf(' ', maxLength);
        // -1 means no space was found; 0 would leave the first line empty. Both cases split hard
        // at 15.
        if (split <= 0) {
            split = maxLength;
        }
        String first = normalized.substring(0, split).trim();
        String second = normalized.substring(split).trim();
        if (second.length() > maxLength) {
            second = second.substring(0, maxLength - 3).trim() + "...";
        }
        return new String[] {first, second};
    }

    /**
     * Collects up to two sign spots. Fixed spots two blocks behind the player are tried first:
     * centre, both sides, one further back, then the first three raised one block. After that come
     * up to 64 random tries between 2 and 6 blocks away and -2 to +2 in height, each testing a
     * base spot and the one above it. Fewer than two results means failure for the caller.
     */
    private static List<BlockPos> findSignPositions(ServerLevel level, ServerPlayer player) {
        List<BlockPos> positions = new ArrayList<>(2);
        // side is the clockwise turn of the direction behind the player, and its opposite covers
        // the other side.
        Direction behind = player.m_6350_().m_122424_();
        Direction side = behind.m_122427_();
        BlockPos close = player.m_20183_().m_5484_(behind, 2);
        BlockPos[] preferred = new BlockPos[] {
                close,
                close.m_121945_(side),
                close.m_121945_(side.m_122424_()),
                close.m_121945_(behind),
                close.m_7494_(),
                close.m_121945_(side).m_7494_(),
                close.m_121945_(side.m_122424_()).m_7494_()
        };

        for (BlockPos candidate : preferred) {
            addSignPosition(level, positions, candidate);
            if (positions.size() == 2) {
                return positions;
            }
        }

        BlockPos origin = player.m_20183_();
        for (int attempt = 0; attempt < 64 && positions.size() < 2; attempt++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
            int distance = 2 + player.m_217043_().m_188503_(5);
            BlockPos base = origin.m_7918_(
                    (int) Math.round(Math.cos(angle) * distance),
                    player.m_217043_().m_188503_(5) - 2,
                    (int) Math.round(Math.sin(angle) * distance)
            );
            addSignPosition(level, positions, base);
            addSignPosition(level, positions, base.m_7494_());
        }
        return positions;
    }

    /**
     * Adds a spot only while fewer than two are held and it is new and placeable; an immutable
     * copy is stored.
     */
    private static void addSignPosition(ServerLevel level, List<BlockPos> positions, BlockPos candidate) {
        if (positions.size() >= 2 || positions.contains(candidate) || !canPlaceSign(level, candidate)) {
            return;
        }
        positions.add(candidate.m_7949_());
    }

    /**
     * A sign fits where the spot is inside the world border, the block there can be replaced, and
     * the block below has a sturdy top face.
     */
    private static boolean canPlaceSign(ServerLevel level, BlockPos pos) {
        return level.m_6857_().m_61937_(pos)
                && level.m_8055_(pos).m_247087_()
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    /**
     * Adds a placed block to the player's cell memory. A full owner map first evicts its weakest
     * cell when the cell is new. A position already held is ignored, so count stays equal to the
     * number of distinct positions. A full cell drops its oldest sample from both the list and the
     * set before the new position is added.
     */
    private static void rememberPlayerPlacedBlock(ServerPlayer player, BlockPos pos) {
        Map<PlayerBuildCell, PlayerBuildMemory> cells = PLAYER_BUILD_MEMORY.computeIfAbsent(player.m_20148_(), ignored -> new HashMap<>());
        PlayerBuildCell cell = buildCell(player.m_284548_(), pos);
        // The check runs before computeIfAbsent, so a new cell never pushes the map past 96
        // entries.
        if (!cells.containsKey(cell) && cells.size() >= MAX_TRACKED_BUILD_CELLS) {
            removeWeakestBuildCell(cells);
        }

        PlayerBuildMemory memory = cells.computeIfAbsent(cell, ignored -> new PlayerBuildMemory());
        long packed = pos.m_121878_();
        if (memory.positions.contains(packed)) {
            return;
        }
        if (memory.samples.size() >= MAX_TRACKED_BLOCKS_PER_CELL) {
            BlockPos removed = memory.samples.remove(0);
            memory.positions.remove(removed.m_121878_());
        }
        memory.positions.add(packed);
        memory.samples.add(pos);
        memory.count = memory.positions.size();
    }

    /**
     * Counts one visit to the cell the player stands in and records the position. When the
     * 48-sample cap is passed, the oldest sample is dropped.
     */
    private static void rememberPlayerPresence(ServerPlayer player) {
        Map<PlayerBuildCell, PlayerPresenceMemory> cells = PLAYER_PRESENCE_MEMORY.computeIfAbsent(player.m_20148_(), ignored -> new HashMap<>());
        PlayerBuildCell cell = buildCell(player.m_284548_(), player.m_20183_());
        // The weakest cell is evicted before a new one is added, so the map stays at or below 128
        // cells.
        if (!cells.containsKey(cell) && cells.size() >= MAX_TRACKED_PRESENCE_CELLS) {
            removeWeakestPresenceCell(cells);
        }

        PlayerPresenceMemory memory = cells.computeIfAbsent(cell, ignored -> new PlayerPresenceMemory());
        memory.visits++;
        memory.samples.add(player.m_20183_().m_7949_());
        if (memory.samples.size() > MAX_TRACKED_PRESENCE_SAMPLES) {
            memory.samples.remove(0);
        }
    }

    /**
     * Removes a broken position from every owner's matching cell. A cell left with no blocks is
     * dropped, and an owner left with no cells is removed through the iterator, which is safe
     * during iteration.
     */
    private static void forgetPlacedBlock(ServerLevel level, BlockPos pos) {
        PlayerBuildCell cell = buildCell(level, pos);
        long packed = pos.m_121878_();
        Iterator<Map.Entry<UUID, Map<PlayerBuildCell, PlayerBuildMemory>>> ownerIterator = PLAYER_BUILD_MEMORY.entrySet().iterator();
        while (ownerIterator.hasNext()) {
            Map<PlayerBuildCell, PlayerBuildMemory> cells = ownerIterator.next().getValue();
            PlayerBuildMemory memory = cells.get(cell);
            // Set.remove reports whether the position was tracked, so owners that never placed it
            // are skipped untouched.
            if (memory == null || !memory.positions.remove(packed)) {
                continue;
            }
            // The same packed value is removed from the ordered list, keeping it in step with the
            // set.
            memory.samples.removeIf(sample -> sample.m_121878_() == packed);
            memory.count = memory.positions.size();
            if (memory.count <= 0) {
                cells.remove(cell);
            }
            if (cells.isEmpty()) {
                ownerIterator.remove();
            }
        }
    }

    /**
     * Dimension id plus floored 16-block column indexes. For example, x = 31 and z = -17 give
     * cells 1 and -2.
     */
    private static PlayerBuildCell buildCell(ServerLevel level, BlockPos pos) {
        return new PlayerBuildCell(
                level.m_46472_().m_135782_().toString(),
                Math.floorDiv(pos.m_123341_(), PLAYER_BUILD_CELL_SIZE),
                Math.floorDiv(pos.m_123343_(), PLAYER_BUILD_CELL_SIZE)
        );
    }

    /**
     * Evicts the cell with the smallest count. On a tie the first one met in HashMap iteration
     * order goes.
     */
    private static void removeWeakestBuildCell(Map<PlayerBuildCell, PlayerBuildMemory> cells) {
        PlayerBuildCell weakest = null;
        int weakestCount = Integer.MAX_VALUE;
        for (Map.Entry<PlayerBuildCell, PlayerBuildMemory> entry : cells.entrySet()) {
            if (entry.getValue().count < weakestCount) {
                weakest = entry.getKey();
                weakestCount = entry.getValue().count;
            }
        }
        if (weakest != null) {
            cells.remove(weakest);
        }
    }

    /**
     * Same eviction by fewest visits. Ties depend on iteration order.
     */
    private static void removeWeakestPresenceCell(Map<PlayerBuildCell, PlayerPresenceMemory> cells) {
        PlayerBuildCell weakest = null;
        int weakestVisits = Integer.MAX_VALUE;
        for (Map.Entry<PlayerBuildCell, PlayerPresenceMemory> entry : cells.entrySet()) {
            if (entry.getValue().visits < weakestVisits) {
                weakest = entry.getKey();
                weakestVisits = entry.getValue().visits;
            }
        }
        if (weakest != null) {
            cells.remove(weakest);
        }
    }

    /**
     * Sets fire to the player's main base while they are not looking at it. This needs phase 2 or
     * higher and the same game rule as the fire event. The first call only schedules a check 90 to
     * 209 seconds out. Without a hotspot the next check is 120 to 239 seconds away, and when the
     * player faces the base it is 35 to 79 seconds away. Otherwise the base burns by chance, and
     * the next check is 150 to 329 seconds away.
     */
    private static void handleUnwatchedBaseFire(ServerPlayer player, int phase) {
        if (phase < 2 || !player.m_284548_().m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }

        UUID id = player.m_20148_();
        ServerLevel level = player.m_284548_();
        long now = level.m_46467_();
        Long nextTick = UNWATCHED_BASE_FIRE_NEXT_TICK.get(id);
        if (nextTick == null) {
            UNWATCHED_BASE_FIRE_NEXT_TICK.put(id, now + 20L * 90L + player.m_217043_().m_188503_(20 * 120));
            return;
        }
        if (now < nextTick) {
            return;
        }

        Optional<PlayerBaseHotspot> hotspot = strongestBaseHotspot(level, player);
        if (hotspot.isEmpty()) {
            UNWATCHED_BASE_FIRE_NEXT_TICK.put(id, now + 20L * 120L + player.m_217043_().m_188503_(20 * 120));
            return;
        }

        // Hotspots from strongestBaseHotspot always have build samples, so the focus is a build
        // sample. Falling back to the player's own position is only a guard.
        BlockPos focus = focusPointForBaseHotspot(hotspot.get()).orElse(player.m_20183_());
        if (playerIsLookingAt(player, focus)) {
            UNWATCHED_BASE_FIRE_NEXT_TICK.put(id, now + 20L * 35L + player.m_217043_().m_188503_(20 * 45));
            return;
        }

        // The chance to burn is 86% in phase 3 and 72% in phase 2. The long cooldown below applies
        // whether or not the base burned.
        boolean shouldBurn = player.m_217043_().m_188501_() < (phase == 3 ? 0.86F : 0.72F);
        if (shouldBurn && igniteUnwatchedBase(level, player, hotspot.get(), phase)) {
            level.m_5594_(null, focus, ModSounds.HORROR_04.get(), SoundSource.BLOCKS, configuredSoundVolume(0.88F), 0.44F);
            // After a successful fire there is a 45% chance to try a spawn, which still obeys the
            // spawn cooldown.
            if (phase >= 2 && player.m_217043_().m_188501_() < 0.45F) {
                trySpawnAroundPlayerWithCooldown(player, phase);
            }
        }

        UNWATCHED_BASE_FIRE_NEXT_TICK.put(id, now + 20L * 150L + player.m_217043_().m_188503_(20 * 180));
    }

    /**
     * Ranks the player's own build cells in the current dimension. A cell needs at least 4 tracked
     * blocks, and its score is count * 6 + visits * 3. For example, 10 blocks and 20 visits give
     * 120, which beats 18 blocks with no visits (108). Ties keep the first cell met.
     */
    private static Optional<PlayerBaseHotspot> strongestBaseHotspot(ServerLevel level, ServerPlayer player) {
        String dimension = level.m_46472_().m_135782_().toString();
        Map<PlayerBuildCell, PlayerBuildMemory> buildCells = PLAYER_BUILD_MEMORY.get(player.m_20148_());
        if (buildCells == null || buildCells.isEmpty()) {
            return Optional.empty();
        }

        Map<PlayerBuildCell, PlayerPresenceMemory> presenceCells = PLAYER_PRESENCE_MEMORY.get(player.m_20148_());
        PlayerBaseHotspot best = null;
        for (Map.Entry<PlayerBuildCell, PlayerBuildMemory> entry : buildCells.entrySet()) {
            PlayerBuildCell cell = entry.getKey();
            PlayerBuildMemory buildMemory = entry.getValue();
            if (!dimension.equals(cell.dimension()) || buildMemory.count < 4 || buildMemory.samples.isEmpty()) {
                continue;
            }

            PlayerPresenceMemory presenceMemory = presenceCells == null ? null : presenceCells.get(cell);
            int presenceScore = presenceMemory == null ? 0 : presenceMemory.visits;
            int score = buildMemory.count * 6 + presenceScore * 3;
            if (best == null || score > best.score()) {
                best = new PlayerBaseHotspot(player.m_20148_(), cell, buildMemory, presenceMemory, score);
            }
        }

        return Optional.ofNullable(best);
    }

    /**
     * Picks the middle sample, at index size / 2, as a position roughly representative of the
     * cell. For example, 9 samples give index 4.
     */
    private static Optional<BlockPos> focusPointForBaseHotspot(PlayerBaseHotspot hotspot) {
        if (hotspot.buildMemory() != null && !hotspot.buildMemory().samples.isEmpty()) {
            return Optional.of(hotspot.buildMemory().samples.get(hotspot.buildMemory().samples.size() / 2));
        }
        if (hotspot.presenceMemory() != null && !hotspot.presenceMemory().samples.isEmpty()) {
            return Optional.of(hotspot.presenceMemory().samples.get(hotspot.presenceMemory().samples.size() / 2));
        }
        return Optional.empty();
    }

    /**
     * Counts as looking when the block center is between 0.1 and 96 blocks from the eyes,
     * comparing squared lengths, and the dot product of the unit vectors is above 0.62. That is
     * within about 52 degrees of the view direction. Anything farther than 96 blocks counts as
     * unwatched.
     */
    private static boolean playerIsLookingAt(ServerPlayer player, BlockPos pos) {
        Vec3 eye = player.m_146892_();
        Vec3 target = Vec3.m_82512_(pos);
        Vec3 toTarget = target.m_82546_(eye);
        if (toTarget.m_82556_() < 0.01D || toTarget.m_82556_() > 96.0D * 96.0D) {
            return false;
        }

        double dot = player.m_20252_(1.0F).m_82541_().m_82526_(toTarget.m_82541_());
        return dot > 0.62D;
    }

    /**
     * First tries the strongest remembered build in this dimension, and if that places nothing,
     * falls back to random nearby blocks. A spawn attempt follows only after a successful
     * ignition.
     */
    private static boolean igniteBuildAndSummon(ServerLevel level, ServerPlayer player, int phase) {
        boolean ignited = igniteTrackedPlayerBuild(level, player, phase);
        if (!ignited) {
            ignited = igniteNearbyBuild(level, player, phase);
        }
        if (ignited) {
            trySpawnAroundPlayerWithCooldown(player, phase);
        }
        return ignited;
    }

    /**
     * Tries to light up to 11 fires in phase 3, or 7 otherwise, around live samples of the
     * hotspot. Attempts are min(96, samples * 3 + 28), so 10 samples give 58 tries. Each try
     * offsets the sample by up to 2 blocks on x and z and 1 on y and tries fire there, then at the
     * unshifted sample.
     */
    private static boolean igniteUnwatchedBase(ServerLevel level, ServerPlayer player, PlayerBaseHotspot hotspot, int phase) {
        PlayerBuildMemory memory = hotspot.buildMemory();
        if (memory == null || memory.samples.isEmpty()) {
            return false;
        }

        int fireTarget = phase == 3 ? 11 : 7;
        int changed = 0;
        int attempts = Math.min(96, memory.samples.size() * 3 + 28);
        for (int attempt = 0; attempt < attempts && changed < fireTarget; attempt++) {
            BlockPos source = randomTrackedBuildSample(level, player, memory);
            // null means 16 random picks found no live tracked block, so further tries would most
            // likely fail too.
            if (source == null) {
                break;
            }

            BlockPos shifted = source.m_7918_(
                    player.m_217043_().m_188503_(5) - 2,
                    player.m_217043_().m_188503_(3) - 1,
                    player.m_217043_().m_188503_(5) - 2
            );
            if (tryPlaceFireNear(level, shifted) || tryPlaceFireNear(level, source)) {
                changed++;
            }
        }
        return changed > 0;
    }

    /**
     * Lights fire and places lava around live samples of the strongest build: 10 fires and 5 lava
     * in phase 3, 7 and 3 otherwise. Attempts are min(96, samples * 2 + 24), and one try may add
     * both fire and lava around the same sample. The two sounds play at the last changed sample.
     */
    private static boolean igniteTrackedPlayerBuild(ServerLevel level, ServerPlayer player, int phase) {
        Optional<PlayerBuildHotspot> hotspot = strongestBuildHotspot(level, player);
        if (hotspot.isEmpty()) {
            return false;
        }

        PlayerBuildMemory memory = hotspot.get().memory();
        int fireTarget = phase == 3 ? 10 : 7;
        int lavaTarget = phase == 3 ? 5 : 3;
        int fires = 0;
        int lavas = 0;
        boolean changed = false;
        BlockPos soundPos = null;

        int attempts = Math.min(96, memory.samples.size() * 2 + 24);
        for (int attempt = 0; attempt < attempts && (fires < fireTarget || lavas < lavaTarget); attempt++) {
            BlockPos source = randomTrackedBuildSample(level, player, memory);
            if (source == null) {
                break;
            }

            if (fires < fireTarget && tryPlaceFireNear(level, source)) {
                fires++;
                changed = true;
                soundPos = source;
            }
            if (lavas < lavaTarget && tryPlaceLavaNear(level, player, source)) {
                lavas++;
                changed = true;
                soundPos = source;
            }
        }

        if (changed) {
            BlockPos pos = soundPos != null ? soundPos : player.m_20183_();
            level.m_5594_(null, pos, ModSounds.HORROR_04.get(), SoundSource.BLOCKS, configuredSoundVolume(1.0F), 0.46F);
            level.m_5594_(null, pos, ModSounds.HORROR_07.get(), SoundSource.HOSTILE, configuredSoundVolume(0.82F), 0.62F);
        }
        return changed;
    }

    /**
     * Prefers the player's own strongest cell in this dimension. Without one, it takes the cell
     * with the highest count among all owners there, including other players' builds.
     */
    private static Optional<PlayerBuildHotspot> strongestBuildHotspot(ServerLevel level, ServerPlayer player) {
        String dimension = level.m_46472_().m_135782_().toString();
        Map<PlayerBuildCell, PlayerBuildMemory> playerCells = PLAYER_BUILD_MEMORY.get(player.m_20148_());
        PlayerBuildHotspot best = strongestBuildHotspotFor(dimension, player.m_20148_(), playerCells);
        if (best != null) {
            return Optional.of(best);
        }

        for (Map.Entry<UUID, Map<PlayerBuildCell, PlayerBuildMemory>> ownerEntry : PLAYER_BUILD_MEMORY.entrySet()) {
            PlayerBuildHotspot candidate = strongestBuildHotspotFor(dimension, ownerEntry.getKey(), ownerEntry.getValue());
            if (candidate == null) {
                continue;
            }
            if (best == null || candidate.memory().count > best.memory().count) {
                best = candidate;
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * Returns the cell with the highest count in the given dimension, skipping empty cells. Ties
     * keep the first cell met, and the result is null for a missing or empty map.
     */
    private static PlayerBuildHotspot strongestBuildHotspotFor(String dimension, UUID owner, Map<PlayerBuildCell, PlayerBuildMemory> cells) {
        if (cells == null || cells.isEmpty()) {
            return null;
        }

        PlayerBuildHotspot best = null;
        for (Map.Entry<PlayerBuildCell, PlayerBuildMemory> entry : cells.entrySet()) {
            PlayerBuildMemory memory = entry.getValue();
            if (!dimension.equals(entry.getKey().dimension()) || memory.count <= 0 || memory.samples.isEmpty()) {
                continue;
            }
            if (best == null || memory.count > best.memory().count) {
                best = new PlayerBuildHotspot(owner, entry.getKey(), memory);
            }
        }
        return best;
    }

    /**
     * Up to 16 uniform picks among the samples, returning the first that still holds a tracked
     * block. Samples can be stale because blocks may be removed without a break event.
     */
    private static BlockPos randomTrackedBuildSample(ServerLevel level, ServerPlayer player, PlayerBuildMemory memory) {
        if (memory.samples.isEmpty()) {
            return null;
        }

        for (int attempt = 0; attempt < 16; attempt++) {
            BlockPos pos = memory.samples.get(player.m_217043_().m_188503_(memory.samples.size()));
            if (isTrackedBuildBlock(level, pos)) {
                return pos;
            }
        }
        return null;
    }

    /**
     * A block counts when it is not air, holds no fluid, has no block entity and is breakable.
     */
    private static boolean isTrackedBuildBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return !state.m_60795_()
                && state.m_60819_().m_76178_()
                && level.m_7702_(pos) == null
                && state.m_60800_(level, pos) >= 0.0F;
    }

    /**
     * Samples up to 18 random spots within 12 blocks on x and z, or 28 spots within 16 in phase 3,
     * from 3 below to 4 above the player. It stops at the first allowed block that accepts fire
     * next to it, plays a sound there and returns true.
     */
    private static boolean igniteNearbyBuild(ServerLevel level, ServerPlayer player, int phase) {
        int radius = phase == 3 ? 16 : 12;
        int attempts = phase == 3 ? 28 : 18;
        BlockPos origin = player.m_20183_();
        for (int i = 0; i < attempts; i++) {
            BlockPos pos = origin.m_7918_(
                    player.m_217043_().m_188503_(radius * 2 + 1) - radius,
                    player.m_217043_().m_188503_(8) - 3,
                    player.m_217043_().m_188503_(radius * 2 + 1) - radius
            );
            BlockState state = level.m_8055_(pos);
            if (!isBurnableBuildBlock(level, pos, state)) {
                continue;
            }

            if (tryPlaceFireNear(level, pos)) {
                level.m_5594_(null, pos, ModSounds.HORROR_04.get(), SoundSource.BLOCKS, configuredSoundVolume(0.75F), 0.55F);
                return true;
            }
        }
        return false;
    }

    /**
     * Candidates in order: above, two above, north, south, east, west, then the four sides one
     * block up. The first allowed spot gets a lava source, so at most one is placed per call.
     */
    private static boolean tryPlaceLavaNear(ServerLevel level, ServerPlayer player, BlockPos source) {
        BlockPos[] candidates = new BlockPos[] {
                source.m_7494_(),
                source.m_6630_(2),
                source.m_122012_(),
                source.m_122019_(),
                source.m_122029_(),
                source.m_122024_(),
                source.m_122012_().m_7494_(),
                source.m_122019_().m_7494_(),
                source.m_122029_().m_7494_(),
                source.m_122024_().m_7494_()
        };

        for (BlockPos candidate : candidates) {
            if (!canPlaceHushwalkerLava(level, player, candidate)) {
                continue;
            }

            level.m_7731_(candidate, Blocks.f_49991_.m_49966_(), 3);
            return true;
        }
        return false;
    }

    private static boolean canPlaceHushwalkerLava(ServerLevel level, ServerPlayer player, BlockPos pos) {
        // Lava must be inside the world border and more than 3 blocks from the player's block
        // position, measured by squared distance greater than 9.
        if (!level.m_6857_().m_61937_(pos) || pos.m_123331_(player.m_20183_()) <= 3.0D * 3.0D) {
            return false;
        }

        BlockState state = level.m_8055_(pos);
        // The spot must be replaceable, dry and free of a block entity, and the block below must
        // have a sturdy top face.
        return state.m_247087_()
                && state.m_60819_().m_76178_()
                && level.m_7702_(pos) == null
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    /**
     * Tries above, north, south, east and west of the source, and places fire at the first spot
     * inside the border that is replaceable and where fire can survive.
     */
    private static boolean tryPlaceFireNear(ServerLevel level, BlockPos source) {
        BlockPos[] candidates = new BlockPos[] {
                source.m_7494_(),
                source.m_122012_(),
                source.m_122019_(),
                source.m_122029_(),
                source.m_122024_()
        };
        BlockState fire = Blocks.f_50083_.m_49966_();

        for (BlockPos candidate : candidates) {
            if (!level.m_6857_().m_61937_(candidate)) {
                continue;
            }
            if (!level.m_8055_(candidate).m_247087_() || !fire.m_60710_(level, candidate)) {
                continue;
            }

            level.m_7731_(candidate, fire, 3);
            return true;
        }
        return false;
    }

    /**
     * Only breakable blocks without a block entity, of the listed types, count as targets for the
     * nearby fire.
     */
    private static boolean isBurnableBuildBlock(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.m_60795_() || level.m_7702_(pos) != null || state.m_60800_(level, pos) < 0.0F) {
            return false;
        }

        return state.m_60713_(Blocks.f_50705_)
                || state.m_60713_(Blocks.f_50741_)
                || state.m_60713_(Blocks.f_50742_)
                || state.m_60713_(Blocks.f_50743_)
                || state.m_60713_(Blocks.f_50744_)
                || state.m_60713_(Blocks.f_50745_)
                || state.m_60713_(Blocks.f_220865_)
                || state.m_60713_(Blocks.f_271304_)
                || state.m_60713_(Blocks.f_49999_)
                || state.m_60713_(Blocks.f_50000_)
                || state.m_60713_(Blocks.f_50001_)
                || state.m_60713_(Blocks.f_50004_)
                || state.m_60713_(Blocks.f_50041_)
                || state.m_60713_(Blocks.f_50109_)
                || state.m_60713_(Blocks.f_50078_)
                || state.m_60713_(Blocks.f_50091_);
    }

    /**
     * Per-player cooldown with a default of 0. Up to 10 tries pick a chunk on the ring five chunks
     * out, and the first loaded one has its surface erased and a sound played at its middle.
     * Unloaded picks are skipped so the erasure never forces chunk loading. The next erasure comes
     * 5 to 10 minutes later, and false means no loaded chunk was hit in the 10 tries.
     */
    private static boolean vanishDistantChunk(ServerLevel level, ServerPlayer player, int phase) {
        UUID id = player.m_20148_();
        long now = level.m_46467_();
        if (now < VOID_CHUNK_NEXT_TICK.getOrDefault(id, 0L)) {
            return false;
        }

        ChunkPos playerChunk = player.m_146902_();
        for (int attempt = 0; attempt < 10; attempt++) {
            ChunkPos targetChunk = chunkFiveAway(playerChunk, player);
            if (!level.m_7232_(targetChunk.f_45578_, targetChunk.f_45579_)) {
                continue;
            }

            eraseChunkSurface(level, targetChunk, player.m_20183_().m_123342_(), phase);
            BlockPos soundPos = new BlockPos(targetChunk.m_45604_() + 8, player.m_20183_().m_123342_(), targetChunk.m_45605_() + 8);
            level.m_5594_(null, soundPos, ModSounds.HORROR_06.get(), SoundSource.HOSTILE, configuredSoundVolume(1.25F), 0.42F);
            VOID_CHUNK_NEXT_TICK.put(id, now + 20L * 60L * 5L + player.m_217043_().m_188503_(20 * 60 * 5));
            return true;
        }
        return false;
    }

    /**
     * Picks a chunk on the square ring at distance 5. side 0 or 1 fixes dx at +5 or -5, side 2 or
     * 3 fixes dz at +5 or -5, and the other axis is offset between -5 and 5. For example, side 2
     * with offset -3 gives the player's chunk plus (-3, +5).
     */
    private static ChunkPos chunkFiveAway(ChunkPos playerChunk, ServerPlayer player) {
        int side = player.m_217043_().m_188503_(4);
        int offset = player.m_217043_().m_188503_(11) - 5;
        int dx = switch (side) {
            case 0 -> 5;
            case 1 -> -5;
            default -> offset;
        };
        int dz = switch (side) {
            case 2 -> 5;
            case 3 -> -5;
            default -> offset;
        };
        return new ChunkPos(playerChunk.f_45578_ + dx, playerChunk.f_45579_ + dz);
    }

    /**
     * For each of the chunk's 256 columns, clears blocks from 10 above the surface down to 30
     * below it, or 42 below in phase 3. The range is clamped to one above the minimum build height
     * and two below the maximum. Air, fluids, block entities and unbreakable blocks are left in
     * place.
     */
    private static void eraseChunkSurface(ServerLevel level, ChunkPos chunkPos, int playerY, int phase) {
        int extraDepth = phase == 3 ? 42 : 30;
        int minBuild = level.m_141937_() + 1;
        int maxBuild = level.m_151558_() - 2;
        BlockState air = Blocks.f_50016_.m_49966_();

        for (int x = chunkPos.m_45604_(); x <= chunkPos.m_45608_(); x++) {
            for (int z = chunkPos.m_45605_(); z <= chunkPos.m_45609_(); z++) {
                BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, playerY, z));
                int maxY = Math.min(maxBuild, surface.m_123342_() + 10);
                int minY = Math.max(minBuild, surface.m_123342_() - extraDepth);
                for (int y = maxY; y >= minY; y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()
                            || !state.m_60819_().m_76178_()
                            || level.m_7702_(pos) != null
                            || state.m_60800_(level, pos) < 0.0F) {
                        continue;
                    }

                    // Flag 2 sends the change to clients without neighbour updates, so nothing
                    // around the cleared blocks reacts to their removal.
                    level.m_7731_(pos, air, 2);
                }
            }
        }
    }

    private static void griefNearbyBuild(ServerLevel level, ServerPlayer player, int phase) {
        int radius = phase == 3 ? 16 : 11;
        int attempts = phase == 3 ? 24 : 12;
        BlockPos origin = player.m_20183_();
        for (int i = 0; i < attempts; i++) {
            BlockPos pos = origin.m_7918_(
                    player.m_217043_().m_188503_(radius * 2 + 1) - radius,
                    player.m_217043_().m_188503_(8) - 3,
                    player.m_217043_().m_188503_(radius * 2 + 1) - radius
            );
            BlockState state = level.m_8055_(pos);
            if (!isGriefable(level, pos, state)) {
                continue;
            }

            if (player.m_217043_().m_188501_() < 0.68F) {
                level.m_46961_(pos, false);
            } else {
                level.m_7731_(pos, corruptBlockFor(state), 3);
            }
            return;
        }
    }

    private static boolean isGriefable(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.m_60795_() || level.m_7702_(pos) != null || state.m_60800_(level, pos) < 0.0F) {
            return false;
        }

        return state.m_60713_(Blocks.f_50705_)
                || state.m_60713_(Blocks.f_50741_)
                || state.m_60713_(Blocks.f_50742_)
                || state.m_60713_(Blocks.f_50743_)
                || state.m_60713_(Blocks.f_50744_)
                || state.m_60713_(Blocks.f_50745_)
                || state.m_60713_(Blocks.f_220865_)
                || state.m_60713_(Blocks.f_271304_)
                || state.m_60713_(Blocks.f_50652_)
                || state.m_60713_(Blocks.f_50069_)
                || state.m_60713_(Blocks.f_50222_)
                || state.m_60713_(Blocks.f_50076_)
                || state.m_60713_(Blocks.f_50058_)
                || state.m_60713_(Blocks.f_50041_)
                || state.m_60713_(Blocks.f_50109_)
                || state.m_60713_(Blocks.f_49999_)
                || state.m_60713_(Blocks.f_50000_)
                || state.m_60713_(Blocks.f_50001_)
                || state.m_60713_(Blocks.f_50004_);
    }

    private static BlockState corruptBlockFor(BlockState original) {
        if (original.m_60713_(Blocks.f_50222_)) {
            return Blocks.f_50224_.m_49966_();
        }
        if (original.m_60713_(Blocks.f_50069_) || original.m_60713_(Blocks.f_50652_)) {
            return Blocks.f_50033_.m_49966_();
        }
        if (original.m_60713_(Blocks.f_50058_)) {
            return Blocks.f_50016_.m_49966_();
        }
        return Blocks.f_50109_.m_49966_();
    }

    /**
     * A spawn is attempted on every tick, and the cooldown inside keeps it rare.
     */
    private static void handleHushwalkerSpawn(ServerPlayer player, int phase) {
        trySpawnAroundPlayerWithCooldown(player, phase);
    }

    /**
     * The first call only schedules. When the deadline has passed, suppression after a defeat
     * reschedules without spawning. Otherwise it spawns only if no live Hushwalker is within 13,
     * 30 or 44 blocks of this player, for phase 3, 2 and 1, and none within 160 blocks of any
     * online player in the same dimension. The next deadline is set whether or not it spawned.
     */
    private static boolean trySpawnAroundPlayerWithCooldown(ServerPlayer player, int phase) {
        UUID key = hushwalkerSpawnKey(player);
        long now = player.m_284548_().m_46467_();
        Long nextSpawnTick = HUSHWALKER_NEXT_SPAWN_TICK.get(key);
        if (nextSpawnTick == null) {
            HUSHWALKER_NEXT_SPAWN_TICK.put(key, now + nextHushwalkerSpawnDelay(player));
            return false;
        }

        if (now < nextSpawnTick) {
            return false;
        }

        ServerLevel level = player.m_284548_();
        if (hushwalkerSpawnSuppressed(level)) {
            HUSHWALKER_NEXT_SPAWN_TICK.put(key, now + nextHushwalkerSpawnDelay(player));
            return false;
        }

        double nearRadius = phase == 3 ? 13.0D : phase == 2 ? 30.0D : 44.0D;
        // The first check inflates the player's bounding box, the second a block cube around each
        // player, so both radii measure a box rather than a sphere.
        boolean alreadyNear = !level.m_142425_(ModEntities.HORROR_CREATURE.get(), player.m_20191_().m_82400_(nearRadius), LivingEntity::m_6084_).isEmpty()
                || hasHushwalkerNearOnlinePlayer(player, 160.0D);

        boolean spawned = false;
        if (!alreadyNear) {
            spawned = spawnAroundPlayer(level, player, phase);
        }

        HUSHWALKER_NEXT_SPAWN_TICK.put(key, now + nextHushwalkerSpawnDelay(player));
        return spawned;
    }

    /**
     * Same per-player or shared split as majorEventKey, but the key is a separate one used only in
     * the spawn map.
     */
    private static UUID hushwalkerSpawnKey(ServerPlayer player) {
        return player.f_8924_.m_129792_() ? player.m_20148_() : MULTIPLAYER_HUSHWALKER_SPAWN_KEY;
    }

    /**
     * 6000 plus 0 to 2400 ticks, which is 5 to 7 minutes.
     */
    private static int nextHushwalkerSpawnDelay(ServerPlayer player) {
        return 20 * 60 * 5 + player.m_217043_().m_188503_(2401);
    }

    /**
     * Places a Hushwalker on the surface around the player, facing them, and plays a sound. Phase
     * 1 spawns 24 to 38 blocks away and needs none within 48 blocks of the player. Later phases
     * spawn 7 to 10 blocks away and need none within 34, or 18 in phase 3. Each of up to 48 tries
     * picks a random angle and distance, snaps to the surface ignoring leaves, and requires a
     * standable spot with no other Hushwalker within 16 blocks.
     */
    private static boolean spawnAroundPlayer(ServerLevel level, ServerPlayer player, int phase) {
        BlockPos origin = player.m_20183_();
        int minDistance = phase == 1 ? 24 : 7;
        int maxDistance = phase == 1 ? 38 : 10;
        double playerCheckRadius = phase == 1 ? 48.0D : phase == 2 ? 34.0D : 18.0D;
        if (hasHushwalkerNear(level, origin, playerCheckRadius)) {
            return false;
        }
        for (int attempt = 0; attempt < 48; attempt++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
            int distance = minDistance + player.m_217043_().m_188503_(maxDistance - minDistance + 1);
            int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, origin.m_123342_(), z));

            if (!canStand(level, pos)) {
                continue;
            }
            // Phase one prefers spots near trees for the first attempts
            if (phase == 1 && attempt < 28 && !isNearTree(level, pos)) {
                continue;
            }
            // Even after the player check above, a candidate near an existing creature is
            // rejected, so two spawns do not cluster.
            if (hasHushwalkerNear(level, pos, 16.0D)) {
                continue;
            }

            HorrorCreature creature = ModEntities.HORROR_CREATURE.get().m_262496_(level, pos, MobSpawnType.TRIGGERED);
            if (creature != null) {
                double dx = player.m_20185_() - creature.m_20185_();
                double dz = player.m_20189_() - creature.m_20189_();
                // Turns the creature to face the player: yaw = atan2(dz, dx) in degrees minus 90.
                // For example, a player 5 blocks toward +z gives atan2(5, 0) = 90 and yaw 0, which
                // faces +z. The body and head rotations are set to match.
                creature.m_146922_((float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F);
                creature.f_20883_ = creature.m_146908_();
                creature.f_20885_ = creature.m_146908_();
                maybeApplyPhaseThreeDisguise(creature, player, phase);
            }
            // Phase 3 plays louder and lower; the sound plays even when the spawn call returned
            // null.
            level.m_5594_(null, pos, ModSounds.HORROR_07.get(), SoundSource.HOSTILE, configuredSoundVolume(phase == 3 ? 1.0F : 0.62F), phase == 3 ? 0.58F : 0.82F);
            return true;
        }

        return false;
    }

    /**
     * In phase 3, with a 40% chance, the creature takes the id and name of a random living online
     * player, which can be the triggering player.
     */
    private static void maybeApplyPhaseThreeDisguise(HorrorCreature creature, ServerPlayer player, int phase) {
        if (phase != 3 || player.m_217043_().m_188501_() >= 0.40F) {
            return;
        }

        List<ServerPlayer> candidates = new ArrayList<>();
        for (ServerPlayer onlinePlayer : player.f_8924_.m_6846_().m_11314_()) {
            if (onlinePlayer.m_6084_()) {
                candidates.add(onlinePlayer);
            }
        }
        if (candidates.isEmpty()) {
            return;
        }

        ServerPlayer disguise = candidates.get(player.m_217043_().m_188503_(candidates.size()));
        creature.setPhaseThreeDisguise(disguise.m_20148_(), disguise.m_36316_().getName());
    }

    /**
     * True if any online player in the same dimension has a live Hushwalker within radius of their
     * block.
     */
    private static boolean hasHushwalkerNearOnlinePlayer(ServerPlayer player, double radius) {
        for (ServerPlayer onlinePlayer : player.f_8924_.m_6846_().m_11314_()) {
            ServerLevel level = onlinePlayer.m_284548_();
            if (!level.m_46472_().equals(player.m_284548_().m_46472_())) {
                continue;
            }
            if (hasHushwalkerNear(level, onlinePlayer.m_20183_(), radius)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The box is the block's unit box inflated by radius on every side; only living creatures
     * count.
     */
    private static boolean hasHushwalkerNear(ServerLevel level, BlockPos pos, double radius) {
        return !level.m_142425_(ModEntities.HORROR_CREATURE.get(), new AABB(pos).m_82400_(radius), LivingEntity::m_6084_).isEmpty();
    }

    /**
     * Standable means inside the world border, with air at the spot and above it, and a sturdy top
     * face on the block below.
     */
    private static boolean canStand(ServerLevel level, BlockPos pos) {
        return level.m_6857_().m_61937_(pos)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    /**
     * Scans an 11x9x11 volume, 1089 blocks, from 2 below to 6 above the spot, and returns true at
     * the first rotated-pillar block or leaves block it finds.
     */
    private static boolean isNearTree(ServerLevel level, BlockPos pos) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = -5; x <= 5; x++) {
            for (int y = -2; y <= 6; y++) {
                for (int z = -5; z <= 5; z++) {
                    cursor.m_122178_(pos.m_123341_() + x, pos.m_123342_() + y, pos.m_123343_() + z);
                    Block block = level.m_8055_(cursor).m_60734_();
                    if (block instanceof RotatedPillarBlock || block instanceof LeavesBlock) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
