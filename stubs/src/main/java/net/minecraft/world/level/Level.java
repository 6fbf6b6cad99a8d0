// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import dreadharvest.host.world.WorldStore;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld")); // OVERWORLD

    public final boolean f_46443_; // isClientSide
    public final RandomSource random = RandomSource.create();
    public final WorldStore store;
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, WorldStore store) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.store = store;
    }

    protected Level(Level viewed, boolean isClientSide) { this(viewed.dimension, isClientSide, viewed.store); }

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public long m_46468_() { return store.dayTime; } // getDayTime
    public long m_46467_() { return store.gameTime; } // getGameTime
    public GameRules m_46469_() { return store.gameRules; } // getGameRules
    @Override public Difficulty m_46791_() { return store.difficulty; } // getDifficulty
    @Override public MinecraftServer m_7654_() { return null; } // getServer

    /**
     * Worked out from day time alone; Minecraft uses a cached sky darkness that rain and thunder
     * raise, and never reports day in fixed-time dimensions.
     */
    public boolean m_46461_() { // isDay
        double dayFraction = (store.dayTime % 24000L) / 24000.0 - 0.25;
        dayFraction -= Math.floor(dayFraction);
        double angle = (dayFraction * 2.0 + (0.5 - Math.cos(dayFraction * Math.PI) / 2.0)) / 3.0;
        double brightness = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(angle * Math.PI * 2)));
        return (int) ((1.0 - brightness) * 11.0) < 4;
    }

    public BlockPos m_220360_() { // getSharedSpawnPos
        if (store.spawn == null) {
            store.spawn = new BlockPos(0, getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
        }
        return store.spawn;
    }

    /**
     * Fixed for every dimension here; Minecraft reads height and minimum from the dimension type.
     */
    @Override public int getHeight() { return 384; }
    @Override public int m_141937_() { return -64; } // getMinBuildHeight

    /**
     * Minecraft returns void air outside the build range; this stub returns the state built below.
     */
    @Override public BlockState m_8055_(BlockPos pos) { // getBlockState
        if (isOutsideBuildHeight(pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        LevelChunk chunk = store.chunks.get(WorldStore.chunkKey(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        if (chunk != null) {
            BlockState changed = chunk.getChangedState(pos.m_121878_());
            if (changed != null) {
                return changed;
            }
        }
        return store.generator.blockAt(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public LevelChunk chunkData(int chunkX, int chunkZ) {
        return store.chunks.computeIfAbsent(WorldStore.chunkKey(chunkX, chunkZ), key -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }

    @Override public LevelChunk m_6325_(int chunkX, int chunkZ) { // getChunk
        store.loadedOnRequest.add(WorldStore.chunkKey(chunkX, chunkZ));
        return chunkData(chunkX, chunkZ);
    }
    @Override public boolean m_7232_(int chunkX, int chunkZ) { return store.isLoaded(chunkX, chunkZ); } // hasChunk

    @Override public int getHeight(Heightmap.Types type, int x, int z) { return chunkData(x >> 4, z >> 4).getHeight(type, x, z); }

    @Override public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity
        LevelChunk chunk = store.chunks.get(WorldStore.chunkKey(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        return chunk == null ? null : chunk.m_7702_(pos);
    }
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        chunkData(blockEntity.getBlockPos().m_123341_() >> 4, blockEntity.getBlockPos().m_123343_() >> 4).setBlockEntity(blockEntity);
    }

    /**
     * Flags are ignored here; Minecraft uses them for neighbour updates and client sync, and also
     * calls onPlace on the new state.
     */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        LevelChunk chunk = chunkData(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        chunk.setBlockState(pos, state, false);
        if (old.m_60734_() != state.m_60734_()) {
            chunk.removeBlockEntity(pos);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                if (blockEntity != null) {
                    setBlockEntity(blockEntity);
                }
            }
        } else {
            BlockEntity blockEntity = chunk.m_7702_(pos);
            if (blockEntity != null) {
                blockEntity.setBlockState(state);
            }
        }
        trackBlock(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60734_().onRemove(old, this, pos, state, false);
        }
        return true;
    }

    public void trackBlock(BlockPos pos, BlockState state) {
        long key = pos.m_121878_();
        int light = state.getLightEmission();
        if (light > 0) {
            store.emitters.put(key, light);
        } else {
            store.emitters.remove(key);
        }
        if (state.m_60734_() instanceof FireBlock) {
            store.fires.add(key);
        } else {
            store.fires.remove(key);
        }
    }

    /**
     * Drops the block's item and container slots; Minecraft rolls the loot table, plays the break
     * effect and keeps any fluid in place.
     */
    @Override public boolean m_46953_(BlockPos pos, boolean drop, Entity entity) { // destroyBlock
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (drop && !f_46443_) {
            BlockEntity blockEntity = m_7702_(pos);
            List<ItemStack> drops = new ArrayList<>();
            Item item = state.m_60734_().asItem();
            if (item != null) {
                drops.add(new ItemStack(item));
            }
            if (blockEntity instanceof Container container) {
                for (int i = 0; i < container.m_6643_(); i++) {
                    drops.add(container.m_8020_(i));
                }
            }
            for (ItemStack stack : drops) {
                if (stack.isEmpty()) {
                    continue;
                }
                addFreshEntity(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
            }
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * Empty here; Minecraft's server level sends the change to clients.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { } // sendBlockUpdated

    @Override public WorldBorder m_6857_() { return store.worldBorder; } // getWorldBorder

    /**
     * Estimated on each call, unlike Minecraft's propagated light: block light is each emitter's
     * level minus Manhattan distance with walls ignored, so an emitter of 14 three blocks away
     * gives 11 even through stone.
     */
    @Override public int m_45517_(LightLayer layer, BlockPos pos) { // getBrightness
        return layer == LightLayer.SKY ? skyLight(pos) : blockLight(pos);
    }

    private boolean openToSky(int x, int y, int z) {
        LevelChunk chunk = chunkData(x >> 4, z >> 4);
        int top = Math.max(store.generator.columnTop(x, z), chunk.highestChangedY());
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int scanY = y; scanY <= top; scanY++) {
            if (m_8055_(cursor.m_122178_(x, scanY, z)).canOcclude()) {
                return false;
            }
        }
        return true;
    }

    private int skyLight(BlockPos pos) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        if (y >= m_151558_()) {
            return 15;
        }
        if (openToSky(x, y, z)) {
            return 15;
        }
        for (int distance = 1; distance <= 7; distance++) {
            for (int dx = -distance; dx <= distance; dx++) {
                int rest = distance - Math.abs(dx);
                for (int dz : rest == 0 ? new int[] {0} : new int[] {-rest, rest}) {
                    if (openToSky(x + dx, y, z + dz)) {
                        return 15 - distance;
                    }
                }
            }
        }
        return 0;
    }

    private int blockLight(BlockPos pos) {
        int best = m_8055_(pos).getLightEmission();
        for (var emitter : store.emitters.entrySet()) {
            long emitterPos = emitter.getKey();
            int distance = Math.abs(BlockPos.getX(emitterPos) - pos.m_123341_()) + Math.abs(BlockPos.getY(emitterPos) - pos.m_123342_()) + Math.abs(BlockPos.getZ(emitterPos) - pos.m_123343_());
            best = Math.max(best, emitter.getValue() - distance);
        }
        return Math.max(0, best);
    }

    public List<Entity> getAllEntities() { return store.entities; }

    /**
     * Always true; Minecraft returns false for a removed entity or one whose UUID is already
     * present.
     */
    @Override public boolean addFreshEntity(Entity entity) {
        if (!store.entities.contains(entity)) {
            store.entities.add(entity);
        }
        return true;
    }

    @Override public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) { // getEntities
        List<T> out = new ArrayList<>();
        for (Entity entity : new ArrayList<>(getAllEntities())) {
            T matched = test.tryCast(entity);
            if (matched != null && !entity.isRemoved() && entity.m_20191_().intersects(box) && (filter == null || filter.test(matched))) {
                out.add(matched);
            }
        }
        return out;
    }

    @Override public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof Player player && !player.isRemoved()) {
                out.add(player);
            }
        }
        return out;
    }

    @Override public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        playSound(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSeededSound(except, x, y, z, sound, source, volume, pitch, random.nextLong());
    }
    /**
     * Empty here; Minecraft's server level sends the sound to nearby players other than the given
     * one.
     */
    public void playSeededSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, long seed) { }
}
