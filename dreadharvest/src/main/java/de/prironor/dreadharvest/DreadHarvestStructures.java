/*
 * Builds two kinds of hand-placed structures, a camp of two houses and a laboratory, and keeps a
 * saved record of where each was placed. A per-player tick countdown calls tryGenerateNearPlayer,
 * which seeds a random source from a nearby chunk and rolls to decide whether to build.
 * locateOrCreateNearest and createSpawnGuide instead scan set patterns of chunks until one build
 * succeeds. Each builder first checks terrain with originFor and spacing against the saved data,
 * then writes every block through setBlock. Lookups first run ensureKnownLaboratoryBooks, which
 * puts the lab book back into chests of recorded laboratories in range.
 */
package de.prironor.dreadharvest;

import de.prironor.dreadharvest.registry.ModBlocks;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registration on the mod's event bus is what lets the static onPlayerTick below receive player
 * ticks.
 */
@Mod.EventBusSubscriber(modid = "dreadharvest")
public final class DreadHarvestStructures {
    /**
     * These two strings are the keys under which positions are stored in the saved data, and the
     * type selector for generateStructure; any type other than LABORATORY builds a camp.
     */
    public static final String PLAYER_CAMP = "camp";
    public static final String LABORATORY = "laboratory";
    /**
     * Name under which structureData loads or creates the saved record, so every caller shares one
     * record per level.
     */
    private static final String DATA_NAME = "dreadharvest_structures";
    /**
     * A new origin is rejected when any recorded structure of either type lies within this range;
     * the squared form is 65536.
     */
    private static final int MIN_STRUCTURE_DISTANCE_BLOCKS = 256;
    private static final double MIN_STRUCTURE_DISTANCE_SQR = MIN_STRUCTURE_DISTANCE_BLOCKS * MIN_STRUCTURE_DISTANCE_BLOCKS;
    /**
     * Only laboratories within this range of the query point get their book checked; 384 squared
     * is 147456.
     */
    private static final double LAB_BOOK_REPAIR_DISTANCE_SQR = 384.0D * 384.0D;
    /**
     * Chunk distances tried, in this order, by locateOrCreateNearSpawn around the spawn chunk.
     */
    private static final int[] GUIDE_SEARCH_RADII = {10, 12, 14, 16, 18, 21, 24, 27};
    /**
     * The first four entries are axis steps and the last four diagonal steps, so an offset of half
     * the length switches between the two groups.
     */
    private static final int[][] GUIDE_DIRECTIONS = {
            {1, 0}, {-1, 0}, {0, 1}, {0, -1},
            {1, 1}, {-1, -1}, {1, -1}, {-1, 1}
    };
    /**
     * Remaining ticks per player before the next generation attempt; there is no entry until a
     * player's first qualifying tick.
     */
    private static final Map<UUID, Integer> STRUCTURE_COOLDOWNS = new HashMap<>();
    /**
     * Items that fillRandomChest picks from for the camp chests; countFor gives some of them
     * larger stacks.
     */
    private static final Item[] HOUSE_LOOT = {
            Items.f_42406_, Items.f_42410_, Items.f_42413_, Items.f_42000_,
            Items.f_41837_, Items.f_42647_, Items.f_42398_, Items.f_42516_,
            Items.f_42454_, Items.f_42401_, Items.f_42500_, Items.f_42412_,
            Items.f_42749_, Items.f_42580_
    };
    private static final Item[] LAB_LOOT = {
            Items.f_42516_, Items.f_42517_, Items.f_42532_, Items.f_42590_,
            Items.f_42451_, Items.f_151049_, Items.f_42416_, Items.f_151052_,
            Items.f_42583_
    };

    private DreadHarvestStructures() {
    }

    /**
     * Spawn position plus the nearest recorded camp and laboratory; either optional is empty when
     * no such structure was recorded.
     */
    public record StructureGuide(BlockPos spawn, Optional<BlockPos> camp, Optional<BlockPos> laboratory) {
    }

    /**
     * Counts down a per-player cooldown and, when it reaches zero, tries to build one structure
     * near that player.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase, and only for ServerPlayer instances whose level
        // has f_46443_ false.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        ServerLevel level = player.m_284548_();
        // Players in any level other than Level.f_46428_ neither count down nor trigger
        // generation.
        if (!level.m_46472_().equals(Level.f_46428_)) {
            return;
        }

        UUID id = player.m_20148_();
        // A player with no entry starts at 120, so ticks 1 to 120 count the stored value down to 0
        // and tick 121 makes the first attempt.
        int cooldown = STRUCTURE_COOLDOWNS.getOrDefault(id, 120);
        if (cooldown > 0) {
            STRUCTURE_COOLDOWNS.put(id, cooldown - 1);
            return;
        }

        tryGenerateNearPlayer(player);
        // The next wait is 240 plus a random extra, so attempts are spread out rather than
        // arriving in lockstep between players.
        STRUCTURE_COOLDOWNS.put(id, 240 + player.m_217043_().m_188503_(360));
    }

    /**
     * Tries up to 12 random chunks near the player and builds at most one structure per call.
     */
    private static void tryGenerateNearPlayer(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        DreadHarvestStructureData data = structureData(level);
        // Book repair runs before the search, so laboratories already recorded near the player are
        // checked even when nothing new is built.
        ensureKnownLaboratoryBooks(level, data, player.m_20183_());
        ChunkPos playerChunk = player.m_146902_();
        // Each attempt picks a chunk offset on each axis; a draw of 12 from m_188503_(21) gives an
        // offset of 2.
        for (int attempt = 0; attempt < 12; attempt++) {
            int offsetX = player.m_217043_().m_188503_(21) - 10;
            int offsetZ = player.m_217043_().m_188503_(21) - 10;
            // Skips offsets in the 5×5 block of chunks centred on the player's chunk, so nothing
            // is built right next to the player; offset (2, -1) is skipped, (3, 0) is not.
            if (Math.abs(offsetX) < 3 && Math.abs(offsetZ) < 3) {
                continue;
            }

            ChunkPos chunkPos = new ChunkPos(playerChunk.f_45578_ + offsetX, playerChunk.f_45579_ + offsetZ);
            // A chunk is skipped when m_7232_ is false or when markChecked returns false, so a
            // chunk that markChecked refuses is never rolled again.
            if (!level.m_7232_(chunkPos.f_45578_, chunkPos.f_45579_) || !data.markChecked(chunkPos)) {
                continue;
            }

            // The seed depends only on m_7328_, the chunk's m_45588_ value and a fixed constant,
            // so the roll and layout for a given chunk do not depend on which player triggered it.
            long seed = level.m_7328_() ^ chunkPos.m_45588_() ^ 0x4D1D4B0B5EEDL;
            RandomSource random = RandomSource.m_216335_(seed);
            // Roll 0 builds a camp, roll 1 a laboratory, and any other value moves on to the next
            // attempt.
            int roll = random.m_188503_(5);
            if (roll == 0) {
                BlockPos origin = generatePlayerCamp(level, chunkPos, random, data);
                if (origin != null) {
                    data.addGenerated(PLAYER_CAMP, origin);
                }
                // Returns after a 0 or 1 roll whether or not the builder placed anything, which
                // ends this call's search.
                return;
            }

            if (roll == 1) {
                BlockPos origin = generateLaboratory(level, chunkPos, random, data);
                if (origin != null) {
                    data.addGenerated(LABORATORY, origin);
                }
                return;
            }
        }
    }

    /**
     * Looks up the closest recorded structure of the given type without building anything; empty
     * when none of that type is recorded.
     */
    public static Optional<BlockPos> locateNearest(ServerLevel level, BlockPos origin, String type) {
        DreadHarvestStructureData data = structureData(level);
        ensureKnownLaboratoryBooks(level, data, origin);
        return data.nearestGenerated(type, origin);
    }

    /**
     * Returns the closest recorded structure of the type, or builds one in an outward ring search
     * if none is recorded.
     */
    public static Optional<BlockPos> locateOrCreateNearest(ServerLevel level, BlockPos origin, String type) {
        DreadHarvestStructureData data = structureData(level);
        ensureKnownLaboratoryBooks(level, data, origin);
        Optional<BlockPos> existing = data.nearestGenerated(type, origin);
        if (existing.isPresent()) {
            return existing;
        }

        // Rings go from 3 to 18 chunks out, so the nearest candidate chunks are tried first; a
        // ring of radius 3 has 24 chunks.
        ChunkPos center = new ChunkPos(origin);
        for (int radius = 3; radius <= 18; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Keeps only cells on the ring's edge, where |dx| or |dz| equals the radius;
                    // inner cells were already tried on smaller rings.
                    if (Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }

                    ChunkPos chunkPos = new ChunkPos(center.f_45578_ + dx, center.f_45579_ + dz);
                    if (!level.m_7232_(chunkPos.f_45578_, chunkPos.f_45579_)) {
                        continue;
                    }

                    // Mixing in type.hashCode() and a different constant gives this search its own
                    // seed per chunk, separate from the tick search.
                    RandomSource random = RandomSource.m_216335_(level.m_7328_() ^ chunkPos.m_45588_() ^ type.hashCode() ^ 0x51A7E5EEDL);
                    BlockPos generated = generateStructure(level, chunkPos, random, data, type);
                    if (generated != null) {
                        // The chunk is marked and the position recorded only after a successful
                        // build; failed chunks are left unmarked.
                        data.markChecked(chunkPos);
                        data.addGenerated(type, generated);
                        return Optional.of(generated);
                    }
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Makes sure a camp and a laboratory exist near the m_220360_ position, then reports the
     * nearest of each.
     */
    public static StructureGuide createSpawnGuide(ServerLevel level) {
        BlockPos spawn = level.m_220360_();
        locateOrCreateNearSpawn(level, spawn, PLAYER_CAMP);
        locateOrCreateNearSpawn(level, spawn, LABORATORY);
        DreadHarvestStructureData data = structureData(level);
        // Repair runs after the two creation calls so a laboratory built just now is in range as
        // well.
        ensureKnownLaboratoryBooks(level, data, spawn);
        return new StructureGuide(
                spawn,
                data.nearestGenerated(PLAYER_CAMP, spawn),
                data.nearestGenerated(LABORATORY, spawn)
        );
    }

    /**
     * Offsets from a structure origin to a spot inside it: (6, 1, 3) lies behind the laboratory
     * door at (6, 1, 1), and (7, 1, 5) lies on the camp's path strip.
     */
    public static BlockPos teleportTarget(BlockPos origin, String type) {
        return LABORATORY.equals(type) ? origin.m_7918_(6, 1, 3) : origin.m_7918_(7, 1, 5);
    }

    /**
     * Like locateOrCreateNearest but tries eight directions at each of the GUIDE_SEARCH_RADII
     * distances; it does not repair books or check m_7232_.
     */
    private static Optional<BlockPos> locateOrCreateNearSpawn(ServerLevel level, BlockPos spawn, String type) {
        DreadHarvestStructureData data = structureData(level);
        Optional<BlockPos> existing = data.nearestGenerated(type, spawn);
        if (existing.isPresent()) {
            return existing;
        }

        ChunkPos center = new ChunkPos(spawn);
        // The laboratory starts its walk on the diagonals and the camp on the axes, so the two
        // first try different chunks at each radius.
        int directionOffset = LABORATORY.equals(type) ? GUIDE_DIRECTIONS.length / 2 : 0;
        for (int radius : GUIDE_SEARCH_RADII) {
            for (int i = 0; i < GUIDE_DIRECTIONS.length; i++) {
                int[] direction = GUIDE_DIRECTIONS[(i + directionOffset) % GUIDE_DIRECTIONS.length];
                // Example: radius 10 with direction {1, 1} targets the chunk 10 east and 10 south
                // of the spawn chunk.
                ChunkPos chunkPos = new ChunkPos(center.f_45578_ + direction[0] * radius, center.f_45579_ + direction[1] * radius);
                // Called for every candidate before building, which this path needs because it
                // does not skip chunks the way the other searches do.
                level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
                RandomSource random = RandomSource.m_216335_(level.m_7328_() ^ chunkPos.m_45588_() ^ type.hashCode() ^ 0x5B0057A11D3L);
                BlockPos generated = generateStructure(level, chunkPos, random, data, type);
                if (generated != null) {
                    data.markChecked(chunkPos);
                    data.addGenerated(type, generated);
                    return Optional.of(generated);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Every path gets the saved record from here, passing the loader and constructor along with
     * DATA_NAME.
     */
    private static DreadHarvestStructureData structureData(ServerLevel level) {
        return level.m_8895_().m_164861_(DreadHarvestStructureData::load, DreadHarvestStructureData::new, DATA_NAME);
    }

    /**
     * Picks the builder by type; only LABORATORY selects the laboratory, every other string the
     * camp.
     */
    private static BlockPos generateStructure(ServerLevel level, ChunkPos chunkPos, RandomSource random, DreadHarvestStructureData data, String type) {
        return LABORATORY.equals(type)
                ? generateLaboratory(level, chunkPos, random, data)
                : generatePlayerCamp(level, chunkPos, random, data);
    }

    /**
     * Builds two houses with different wall blocks, a path between them, furniture, decorations
     * and signs; returns null when the terrain or spacing check fails.
     */
    private static BlockPos generatePlayerCamp(ServerLevel level, ChunkPos chunkPos, RandomSource random, DreadHarvestStructureData data) {
        BlockPos origin = originFor(level, chunkPos, 15, 13);
        // Spacing is checked against all recorded structures, camps and laboratories alike.
        if (origin == null || data.hasAnyGeneratedWithin(origin, MIN_STRUCTURE_DISTANCE_SQR)) {
            return null;
        }

        // The cleared area is 16 wide, 13 deep and 8 high, enough for both 6×6 houses at x 1 to 6
        // and 9 to 14 with their roof overhang.
        prepareArea(level, origin, 16, 13, 8);
        buildHouse(level, origin.m_7918_(1, 0, 2), Direction.SOUTH, Blocks.f_50705_.m_49966_());
        buildHouse(level, origin.m_7918_(9, 0, 2), Direction.SOUTH, Blocks.f_50741_.m_49966_());
        // The path fills x 6 to 9 and z 4 to 6 in the gap between the houses, where the camp
        // teleport target lands.
        buildPath(level, origin.m_7918_(6, 0, 4), 4, 3);
        placeCampFurniture(level, origin, random);
        decorateCampExterior(level, origin);
        // Signs come last so no later block write overwrites them.
        placeCampSigns(level, origin);
        return origin;
    }

    private static BlockPos generateLaboratory(ServerLevel level, ChunkPos chunkPos, RandomSource random, DreadHarvestStructureData data) {
        // The footprint is 13 by 12, matching the laboratory shell at x 1 to 12 and z 1 to 10
        // after prepareArea.
        BlockPos origin = originFor(level, chunkPos, 13, 12);
        if (origin == null || data.hasAnyGeneratedWithin(origin, MIN_STRUCTURE_DISTANCE_SQR)) {
            return null;
        }

        prepareArea(level, origin, 14, 12, 7);
        // Shell order matters: floor, then solid walls y 1 to 4, then hollowing of the interior x
        // 2 to 11 and z 2 to 9, then the roof at y 5.
        fill(level, origin, 1, 0, 1, 12, 0, 10, Blocks.f_50387_.m_49966_());
        fill(level, origin, 1, 1, 1, 12, 4, 10, Blocks.f_50222_.m_49966_());
        // The interior uses the same block prepareArea uses above ground, so the hollow matches
        // the cleared space.
        fill(level, origin, 2, 1, 2, 11, 4, 9, Blocks.f_50016_.m_49966_());
        fill(level, origin, 1, 5, 1, 12, 5, 10, Blocks.f_152559_.m_49966_());
        set(level, origin, 6, 1, 1, Blocks.f_50016_.m_49966_());
        set(level, origin, 7, 1, 1, Blocks.f_50016_.m_49966_());
        // The two cells at (6, 1, 1) and (7, 1, 1) are opened first, then the door fills (6, 1, 1)
        // and the cell above it.
        placeDoor(level, origin.m_7918_(6, 1, 1), Direction.SOUTH, Blocks.f_50166_.m_49966_());
        set(level, origin, 4, 2, 1, Blocks.f_50183_.m_49966_());
        set(level, origin, 9, 2, 1, Blocks.f_50183_.m_49966_());
        set(level, origin, 1, 2, 5, Blocks.f_50185_.m_49966_());
        set(level, origin, 12, 2, 5, Blocks.f_50185_.m_49966_());
        // Two three-wide, two-high rows along the back interior wall at z 8.
        fill(level, origin, 3, 1, 8, 5, 2, 8, Blocks.f_50078_.m_49966_());
        fill(level, origin, 8, 1, 8, 10, 2, 8, Blocks.f_50078_.m_49966_());
        set(level, origin, 3, 1, 3, Blocks.f_50091_.m_49966_());
        set(level, origin, 4, 1, 3, Blocks.f_50094_.m_49966_());
        set(level, origin, 9, 1, 3, Blocks.f_50255_.m_49966_());
        set(level, origin, 10, 1, 3, Blocks.f_50256_.m_49966_());
        set(level, origin, 6, 1, 6, Blocks.f_50087_.m_49966_());
        set(level, origin, 7, 1, 6, ModBlocks.RITUAL_BLOCK.get().m_49966_());
        // The chest position (6, 1, 6) must match the offset used in ensureKnownLaboratoryBooks,
        // or the book check looks at the wrong block.
        fillLaboratoryChest(level, origin.m_7918_(6, 1, 6), random);
        // Damage is applied after the chest is filled and skips the chest and ritual block
        // columns, so neither is overwritten.
        ruinLaboratory(level, origin, random);
        placeWallSign(level, origin.m_7918_(3, 2, 2), Direction.SOUTH, "from \"Watcher\"", "Lab sealed.", "Do not let", "Hush inside.");
        placeWallSign(level, origin.m_7918_(10, 2, 2), Direction.SOUTH, "from \"GreyFox77\"", "The machine", "keeps humming.", "I hate this.");
        return origin;
    }

    /**
     * Finds a base position for a structure in the given chunk, or null when the ground is too
     * high, too low, too uneven or fails the block check.
     */
    private static BlockPos originFor(ServerLevel level, ChunkPos chunkPos, int width, int depth) {
        // The height probe is at the chunk's centre column, 8 blocks in from its minimum corner.
        BlockPos center = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(chunkPos.m_45604_() + 8, 0, chunkPos.m_45605_() + 8));
        // Rejects centres within 6 blocks of m_141937_ or within 12 of m_151558_, which leaves
        // room for the build above and the floor below.
        if (center.m_123342_() < level.m_141937_() + 6 || center.m_123342_() > level.m_151558_() - 12) {
            return null;
        }
        // Origin sits at the chunk's minimum corner; its height is replaced by the lowest sample
        // once the corners are measured.
        BlockPos origin = new BlockPos(chunkPos.m_45604_(), center.m_123342_(), chunkPos.m_45605_());
        int minHeight = Integer.MAX_VALUE;
        int maxHeight = Integer.MIN_VALUE;
        // Stepping by width − 1 samples only the two edge columns, 1 and width; the max(1, …)
        // keeps the step positive when width is 1.
        for (int x = 1; x <= width; x += Math.max(1, width - 1)) {
            for (int z = 1; z <= depth; z += Math.max(1, depth - 1)) {
                int y = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin.m_7918_(x, 0, z)).m_123342_();
                minHeight = Math.min(minHeight, y);
                maxHeight = Math.max(maxHeight, y);
            }
        }
        // Example: corner heights 70, 72, 71 and 73 give a spread of 3 and pass; 70 and 74 would
        // be rejected.
        if (maxHeight - minHeight > 3) {
            return null;
        }
        // Also rejects the site when the state at m_7495_ of the centre fails the
        // m_60819_().m_76178_() test.
        if (!level.m_8055_(center.m_7495_()).m_60819_().m_76178_()) {
            return null;
        }
        // Building from the lowest corner means higher corners are carved down by prepareArea
        // rather than left floating.
        return new BlockPos(origin.m_123341_(), minHeight, origin.m_123343_());
    }

    /**
     * Builds a 6×6 house with posts at the corners, windows, a door in the local z = 5 wall, an
     * overhanging roof and one block inside.
     */
    private static void buildHouse(ServerLevel level, BlockPos origin, Direction doorFacing, BlockState wall) {
        fill(level, origin, 0, 0, 0, 5, 0, 5, Blocks.f_50652_.m_49966_());
        fill(level, origin, 0, 1, 0, 5, 3, 5, wall);
        fill(level, origin, 1, 1, 1, 4, 3, 4, Blocks.f_50016_.m_49966_());
        set(level, origin, 0, 1, 0, Blocks.f_49999_.m_49966_());
        set(level, origin, 5, 1, 0, Blocks.f_49999_.m_49966_());
        set(level, origin, 0, 1, 5, Blocks.f_49999_.m_49966_());
        set(level, origin, 5, 1, 5, Blocks.f_49999_.m_49966_());
        set(level, origin, 0, 2, 0, Blocks.f_49999_.m_49966_());
        set(level, origin, 5, 2, 0, Blocks.f_49999_.m_49966_());
        set(level, origin, 0, 2, 5, Blocks.f_49999_.m_49966_());
        set(level, origin, 5, 2, 5, Blocks.f_49999_.m_49966_());
        set(level, origin, 2, 2, 0, Blocks.f_50185_.m_49966_());
        set(level, origin, 3, 2, 5, Blocks.f_50185_.m_49966_());
        set(level, origin, 0, 2, 3, Blocks.f_50185_.m_49966_());
        set(level, origin, 5, 2, 2, Blocks.f_50185_.m_49966_());
        set(level, origin, 2, 1, 5, Blocks.f_50016_.m_49966_());
        set(level, origin, 2, 2, 5, Blocks.f_50016_.m_49966_());
        // The door goes into the z = 5 wall after (2, 1, 5) and (2, 2, 5) were cleared above.
        placeDoor(level, origin.m_7918_(2, 1, 5), doorFacing, Blocks.f_50154_.m_49966_());
        // The first roof layer spans −1 to 6, one block beyond the walls on every side; the layer
        // above covers only the walls.
        fill(level, origin, -1, 4, -1, 6, 4, 6, Blocks.f_50399_.m_49966_());
        fill(level, origin, 0, 5, 0, 5, 5, 5, Blocks.f_50398_.m_49966_());
        set(level, origin, 2, 1, 2, Blocks.f_50081_.m_49966_());
    }

    /**
     * Places four blocks along z = 3 inside each house and fills the block at x 3 and x 11 from
     * HOUSE_LOOT.
     */
    private static void placeCampFurniture(ServerLevel level, BlockPos origin, RandomSource random) {
        set(level, origin, 2, 1, 3, Blocks.f_50078_.m_49966_());
        set(level, origin, 3, 1, 3, Blocks.f_50087_.m_49966_());
        set(level, origin, 4, 1, 3, Blocks.f_50094_.m_49966_());
        set(level, origin, 5, 1, 3, Blocks.f_50091_.m_49966_());
        // Filling has to follow the set call above, since fillRandomChest does nothing unless a
        // ChestBlockEntity is already at that spot.
        fillRandomChest(level, origin.m_7918_(3, 1, 3), random, HOUSE_LOOT);
        set(level, origin, 10, 1, 3, Blocks.f_50078_.m_49966_());
        set(level, origin, 11, 1, 3, Blocks.f_50087_.m_49966_());
        set(level, origin, 12, 1, 3, Blocks.f_50094_.m_49966_());
        set(level, origin, 13, 1, 3, Blocks.f_50091_.m_49966_());
        fillRandomChest(level, origin.m_7918_(11, 1, 3), random, HOUSE_LOOT);
    }

    private static void decorateCampExterior(ServerLevel level, BlockPos origin) {
        set(level, origin, 7, 1, 5, Blocks.f_50683_.m_49966_());
        set(level, origin, 6, 1, 3, Blocks.f_50132_.m_49966_());
        set(level, origin, 9, 1, 3, Blocks.f_50132_.m_49966_());
        set(level, origin, 6, 2, 3, Blocks.f_50681_.m_49966_());
        set(level, origin, 9, 2, 3, Blocks.f_50681_.m_49966_());
        set(level, origin, 7, 1, 2, Blocks.f_50618_.m_49966_());
        set(level, origin, 8, 1, 2, Blocks.f_50335_.m_49966_());
        set(level, origin, 7, 1, 8, Blocks.f_49999_.m_49966_());
        set(level, origin, 8, 1, 8, Blocks.f_49999_.m_49966_());
        set(level, origin, 5, 1, 7, Blocks.f_50652_.m_49966_());
        set(level, origin, 10, 1, 7, Blocks.f_50652_.m_49966_());
        set(level, origin, 5, 2, 7, Blocks.f_50081_.m_49966_());
        set(level, origin, 10, 2, 7, Blocks.f_50081_.m_49966_());
        set(level, origin, 1, 1, 9, Blocks.f_50479_.m_49966_());
        set(level, origin, 2, 1, 9, Blocks.f_50479_.m_49966_());
        set(level, origin, 13, 1, 9, Blocks.f_50479_.m_49966_());
        set(level, origin, 14, 1, 9, Blocks.f_50479_.m_49966_());
    }

    /**
     * Replaces chosen wall, roof and floor cells with other blocks, then changes up to five random
     * floor cells.
     */
    private static void ruinLaboratory(ServerLevel level, BlockPos origin, RandomSource random) {
        set(level, origin, 2, 1, 1, Blocks.f_50224_.m_49966_());
        set(level, origin, 3, 3, 1, Blocks.f_50223_.m_49966_());
        set(level, origin, 10, 3, 1, Blocks.f_50224_.m_49966_());
        set(level, origin, 12, 2, 6, Blocks.f_50016_.m_49966_());
        set(level, origin, 12, 3, 6, Blocks.f_50016_.m_49966_());
        set(level, origin, 1, 2, 7, Blocks.f_50016_.m_49966_());
        set(level, origin, 1, 3, 7, Blocks.f_50224_.m_49966_());
        set(level, origin, 3, 5, 8, Blocks.f_50016_.m_49966_());
        set(level, origin, 4, 5, 8, Blocks.f_50016_.m_49966_());
        set(level, origin, 10, 5, 3, Blocks.f_50016_.m_49966_());
        set(level, origin, 11, 5, 3, Blocks.f_50016_.m_49966_());
        set(level, origin, 2, 1, 7, Blocks.f_50033_.m_49966_());
        set(level, origin, 11, 2, 8, Blocks.f_50033_.m_49966_());
        set(level, origin, 5, 1, 5, Blocks.f_50088_.m_49966_());
        set(level, origin, 8, 1, 5, Blocks.f_50088_.m_49966_());
        set(level, origin, 2, 1, 10, Blocks.f_50652_.m_49966_());
        set(level, origin, 3, 1, 10, Blocks.f_50224_.m_49966_());
        set(level, origin, 12, 1, 2, Blocks.f_50652_.m_49966_());
        set(level, origin, 11, 1, 2, Blocks.f_50183_.m_49966_());
        set(level, origin, 7, 1, 8, Blocks.f_50109_.m_49966_());
        // Five draws, each of which may be skipped, so between zero and five floor cells change
        // and repeats are possible.
        for (int i = 0; i < 5; i++) {
            int x = 2 + random.m_188503_(10);
            int z = 2 + random.m_188503_(8);
            // Keeps the floor under the chest at (6, 6) and the ritual block at (7, 6) unchanged.
            if ((x == 6 && z == 6) || (x == 7 && z == 6)) {
                continue;
            }
            set(level, origin, x, 0, z, random.m_188499_() ? Blocks.f_50224_.m_49966_() : Blocks.f_50079_.m_49966_());
        }
    }

    /**
     * Each sign hangs on an outside wall face: z 8 is just south of both houses, x 0 west of the
     * first and x 15 east of the second.
     */
    private static void placeCampSigns(ServerLevel level, BlockPos origin) {
        placeWallSign(level, origin.m_7918_(4, 2, 8), Direction.SOUTH, "from \"Hush\"", "GreyFox77,", "can you get", "some wood?");
        placeWallSign(level, origin.m_7918_(12, 2, 8), Direction.SOUTH, "from \"GreyFox77\"", "Sure, Hush.", "I'll do it", "right now.");
        placeWallSign(level, origin.m_7918_(0, 2, 5), Direction.WEST, "from \"Watcher\"", "I saw it by", "the treeline.", "Don't follow it.");
        placeWallSign(level, origin.m_7918_(15, 2, 5), Direction.EAST, "from \"Hush\"", "Watcher, check", "the lab door.", "It moved.");
    }

    /**
     * Replaces the ground layer only, width × depth cells starting at origin.
     */
    private static void buildPath(ServerLevel level, BlockPos origin, int width, int depth) {
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < depth; z++) {
                setBlock(level, origin.m_7918_(x, 0, z), Blocks.f_49994_.m_49966_());
            }
        }
    }

    /**
     * Sets the y = 0 layer to one block and clears height layers above it over width × depth
     * cells; zero width or depth writes nothing.
     */
    private static void prepareArea(ServerLevel level, BlockPos origin, int width, int depth, int height) {
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < depth; z++) {
                setBlock(level, origin.m_7918_(x, 0, z), Blocks.f_50493_.m_49966_());
                for (int y = 1; y <= height; y++) {
                    setBlock(level, origin.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
    }

    /**
     * Inclusive on both ends, so (0, 0, 0) to (5, 0, 5) writes 36 cells; a min above its max
     * writes nothing on that axis.
     */
    private static void fill(ServerLevel level, BlockPos origin, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockState state) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    set(level, origin, x, y, z, state);
                }
            }
        }
    }

    /**
     * Translates local offsets to a world position; all structure coordinates are relative to the
     * builder's origin.
     */
    private static void set(ServerLevel level, BlockPos origin, int x, int y, int z, BlockState state) {
        setBlock(level, origin.m_7918_(x, y, z), state);
    }

    /**
     * Every block write in this class goes through here.
     */
    private static void setBlock(ServerLevel level, BlockPos pos, BlockState state) {
        // Positions failing m_6857_().m_61937_ are skipped silently, so a structure near that
        // limit may be left incomplete.
        if (!level.m_6857_().m_61937_(pos)) {
            return;
        }
        level.m_7731_(pos, state, 3);
    }

    /**
     * Writes both halves with the same facing; the upper half goes at m_7494_ of the lower
     * position.
     */
    private static void placeDoor(ServerLevel level, BlockPos lower, Direction facing, BlockState door) {
        setBlock(level, lower, door.m_61124_(DoorBlock.f_52726_, facing).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
        setBlock(level, lower.m_7494_(), door.m_61124_(DoorBlock.f_52726_, facing).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
    }

    /**
     * Places a wall sign with the given facing, then writes the four lines onto its front text.
     */
    private static void placeWallSign(ServerLevel level, BlockPos pos, Direction facing, String line0, String line1, String line2, String line3) {
        BlockState state = Blocks.f_50158_.m_49966_().m_61124_(WallSignBlock.f_58064_, facing);
        setBlock(level, pos, state);
        BlockEntity blockEntity = level.m_7702_(pos);
        // If no sign block entity exists after placement, the text is not written.
        if (!(blockEntity instanceof SignBlockEntity sign)) {
            return;
        }
        SignText front = sign.m_277142_()
                .m_276913_(0, Component.m_237113_(line0))
                .m_276913_(1, Component.m_237113_(line1))
                .m_276913_(2, Component.m_237113_(line2))
                .m_276913_(3, Component.m_237113_(line3));
        // After the text is stored, m_6596_ and m_7260_ are called with the same state as old and
        // new.
        sign.m_276956_(front, true);
        sign.m_6596_();
        level.m_7260_(pos, state, state, 3);
    }

    /**
     * Puts between several random item stacks into random slots of the chest at pos; two rolls can
     * pick the same slot, in which case the later one is the one left.
     */
    private static void fillRandomChest(ServerLevel level, BlockPos pos, RandomSource random, Item[] loot) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof ChestBlockEntity chest)) {
            return;
        }
        // With a draw of 3 the chest gets 8 rolls.
        int rolls = 5 + random.m_188503_(5);
        for (int i = 0; i < rolls; i++) {
            Item item = loot[random.m_188503_(loot.length)];
            int count = countFor(item, random);
            // The slot is drawn from the chest's own m_6643_() size, so slot choice adapts to the
            // container.
            chest.m_6836_(random.m_188503_(chest.m_6643_()), new ItemStack(item, count));
        }
    }

    /**
     * Like fillRandomChest with LAB_LOOT and one extra roll at the base, then the lab book in slot
     * 13.
     */
    private static void fillLaboratoryChest(ServerLevel level, BlockPos pos, RandomSource random) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof ChestBlockEntity chest)) {
            return;
        }
        int rolls = 6 + random.m_188503_(5);
        for (int i = 0; i < rolls; i++) {
            Item item = LAB_LOOT[random.m_188503_(LAB_LOOT.length)];
            chest.m_6836_(random.m_188503_(chest.m_6643_()), new ItemStack(item, countFor(item, random)));
        }
        // Written after the loot loop, so the book is the last thing placed in slot 13.
        chest.m_6836_(13, createLabBook());
        chest.m_6596_();
    }

    /**
     * Reinserts the lab book into each recorded laboratory chest within
     * LAB_BOOK_REPAIR_DISTANCE_SQR of the given point.
     */
    private static void ensureKnownLaboratoryBooks(ServerLevel level, DreadHarvestStructureData data, BlockPos around) {
        for (BlockPos laboratory : data.generatedPositions(LABORATORY)) {
            // m_123331_ is compared with the squared limit, so no square root is taken.
            if (laboratory.m_123331_(around) > LAB_BOOK_REPAIR_DISTANCE_SQR) {
                continue;
            }
            // Offset (6, 1, 6) is the chest position used by generateLaboratory.
            ensureLaboratoryBook(level, laboratory.m_7918_(6, 1, 6));
        }
    }

    /**
     * Adds the book to slot 13 only when the chest exists and no matching book is found in any
     * slot.
     */
    private static void ensureLaboratoryBook(ServerLevel level, BlockPos chestPos) {
        // Shifting block coordinates right by 4 gives the chunk coordinates; when m_7232_ is false
        // for that chunk nothing is touched.
        if (!level.m_7232_(chestPos.m_123341_() >> 4, chestPos.m_123343_() >> 4)) {
            return;
        }
        BlockEntity blockEntity = level.m_7702_(chestPos);
        // A missing or non-chest block entity is skipped rather than replaced.
        if (!(blockEntity instanceof ChestBlockEntity chest) || hasLabBook(chest)) {
            return;
        }
        chest.m_6836_(13, createLabBook());
        chest.m_6596_();
    }

    /**
     * A book counts only when it is the f_42615_ item and its tag has exactly the title and author
     * written by createLabBook; renaming either string in one place breaks the match.
     */
    private static boolean hasLabBook(ChestBlockEntity chest) {
        for (int slot = 0; slot < chest.m_6643_(); slot++) {
            ItemStack stack = chest.m_8020_(slot);
            if (stack.m_150930_(Items.f_42615_)
                    && stack.m_41782_()
                    && "The Hushwalker".equals(stack.m_41783_().m_128461_("title"))
                    && "Corvin".equals(stack.m_41783_().m_128461_("author"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the lab book item with title, author, a resolved flag and one serialized text
     * component per page.
     */
    private static ItemStack createLabBook() {
        ItemStack book = new ItemStack(Items.f_42615_);
        ListTag draftPages = new ListTag();
        // BookPages.addWrapped splits the text into page strings collected in draftPages.
        BookPages.addWrapped(draftPages, """
                By Corvin

                We were in the middle of a war. Our village was on the edge of ruin. I had to do something, and to save an entire village, sacrifices sometimes have to be made. So I sacrificed Hush and created the Hushwalker. It quickly became clear that this was a terrible idea, because the Hushwalker destroyed the whole village and killed every inhabitant of that former home. If you are reading this book, I am dead. Do me one favor: erase the Hushwalker.
                """);

        ListTag signedPages = new ListTag();
        for (int index = 0; index < draftPages.size(); index++) {
            // Each page string is wrapped in a text component and serialized with
            // Component.Serializer before being stored as a StringTag.
            signedPages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(draftPages.m_128778_(index)))));
        }
        // The title and author must stay equal to the strings hasLabBook compares against.
        book.m_41784_().m_128359_("title", "The Hushwalker");
        book.m_41784_().m_128359_("author", "Corvin");
        book.m_41784_().m_128379_("resolved", true);
        book.m_41784_().m_128365_("pages", signedPages);
        return book;
    }

    /**
     * Picks a stack size by item tier: the first group gets 2 plus a draw from 7, the second 1
     * plus a draw from 4, and every other item 1 plus a draw from 2.
     */
    private static int countFor(Item item, RandomSource random) {
        // Example: a draw of 6 for an item in this group gives a stack of 8.
        if (item == Items.f_42000_ || item == Items.f_42398_ || item == Items.f_42647_ || item == Items.f_42412_ || item == Items.f_42516_) {
            return 2 + random.m_188503_(7);
        }
        if (item == Items.f_42413_ || item == Items.f_41837_ || item == Items.f_42451_ || item == Items.f_42749_) {
            return 1 + random.m_188503_(4);
        }
        return 1 + random.m_188503_(2);
    }
}
