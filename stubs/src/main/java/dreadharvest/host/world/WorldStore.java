// Host state of one dimension shared by the stand-in ServerLevel and any client level viewing it.
package dreadharvest.host.world;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;

public final class WorldStore {
    public final long seed;
    public final TerrainGenerator generator;
    public final Map<Long, LevelChunk> chunks = new HashMap<>();
    public final Set<Long> loadedNearPlayers = new HashSet<>();
    public final Set<Long> loadedOnRequest = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
    public final Map<Long, Integer> emitters = new HashMap<>();
    public final Set<Long> fires = new LinkedHashSet<>();
    public final GameRules gameRules = new GameRules();
    public final WorldBorder worldBorder = new WorldBorder();
    public Difficulty difficulty = Difficulty.NORMAL;
    public long dayTime;
    public long gameTime;
    public BlockPos spawn;

    public WorldStore(long seed) {
        this.seed = seed;
        this.generator = new TerrainGenerator(seed);
    }

    public static long chunkKey(int chunkX, int chunkZ) { return (long) chunkX & 0xFFFFFFFFL | ((long) chunkZ & 0xFFFFFFFFL) << 32; }

    public boolean isLoaded(int chunkX, int chunkZ) {
        long key = chunkKey(chunkX, chunkZ);
        return loadedNearPlayers.contains(key) || loadedOnRequest.contains(key);
    }
}
