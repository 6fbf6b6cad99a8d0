// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import dreadharvest.host.world.WorldStore;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements WorldGenLevel {
    /**
     * Fixed radius, unlike Minecraft, which uses the view distance; each player keeps a 21 by 21
     * chunk square loaded.
     */
    public static final int LOAD_RADIUS = 10;
    private final MinecraftServer server;
    private final Path worldDir;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, Path worldDir) {
        super(dimension, false, new WorldStore(seed));
        this.server = server;
        this.worldDir = worldDir;
        this.dataStorage = new DimensionDataStorage(worldDir.resolve("data").toFile());
    }

    @Override public MinecraftServer m_7654_() { return server; } // getServer
    @Override public ServerLevel getLevel() { return this; }
    @Override public long m_7328_() { return store.seed; } // getSeed
    public DimensionDataStorage m_8895_() { return dataStorage; } // getDataStorage
    public void m_8615_(long time) { store.dayTime = time; } // setDayTime

    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> found = new ArrayList<>();
        for (Entity entity : store.entities) {
            if (entity instanceof ServerPlayer player && !player.isRemoved()) {
                found.add(player);
            }
        }
        return found;
    }

    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { store.entities.remove(player); }

    public void tick() {
        store.gameTime++;
        if (m_46469_().m_46207_(GameRules.RULE_DAYLIGHT)) {
            store.dayTime++;
        }
        refreshLoadedChunks();
        for (Entity entity : new ArrayList<>(store.entities)) {
            if (entity instanceof Player || entity.isRemoved()) {
                continue;
            }
            entity.tick();
        }
        store.entities.removeIf(Entity::isRemoved);
        if (m_46469_().m_46207_(GameRules.RULE_DOFIRETICK)) {
            tickFires();
        }
    }

    private void refreshLoadedChunks() {
        store.loadedNearPlayers.clear();
        for (ServerPlayer player : players()) {
            ChunkPos chunk = player.m_146902_();
            for (int dx = -LOAD_RADIUS; dx <= LOAD_RADIUS; dx++) {
                for (int dz = -LOAD_RADIUS; dz <= LOAD_RADIUS; dz++) {
                    store.loadedNearPlayers.add(WorldStore.chunkKey(chunk.f_45578_ + dx, chunk.f_45579_ + dz));
                }
            }
        }
    }

    /**
     * Only tracked fire positions step, each with a 1 in 30 chance per tick, unlike Minecraft,
     * which schedules each fire tick 30 to 39 ticks ahead.
     */
    private void tickFires() {
        for (long key : new ArrayList<>(store.fires)) {
            if (random.m_188503_(30) != 0) {
                continue;
            }
            BlockPos pos = BlockPos.m_122022_(key);
            BlockState state = m_8055_(pos);
            if (!(state.m_60734_() instanceof FireBlock)) { store.fires.remove(key); continue; }
            if (!state.m_60710_(this, pos)) { m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); continue; }
            int age = state.m_61143_(FireBlock.AGE);
            boolean fuel = false;
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = pos.m_121945_(direction);
                BlockState neighborState = m_8055_(neighbor);
                // Any ignitedByLava neighbour counts as fuel and burns with a flat 1 in 4 chance,
                // turning into fire or air evenly, unlike Minecraft, which weighs each block's
                // flammability.
                if (!neighborState.ignitedByLava()) {
                    continue;
                }
                fuel = true;
                if (random.m_188503_(4) == 0) {
                    BlockState burnt = random.m_188499_() ? Blocks.f_50083_.m_49966_() : Blocks.f_50016_.m_49966_();
                    m_7731_(neighbor, burnt, 3);
                    if (burnt.m_60734_() instanceof FireBlock && !burnt.m_60710_(this, neighbor)) {
                        m_7731_(neighbor, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
            if (age >= 15 || (!fuel && age > 3 && random.m_188503_(4) == 0)) {
                m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            } else {
                m_7731_(pos, state.m_61124_(FireBlock.AGE, Math.min(15, age + 1 + random.m_188503_(3))), 3);
            }
        }
    }

    @Override public void playSeededSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, long seed) {
        double range = 16.0 * Math.max(1.0f, volume);
        for (ServerPlayer player : players()) {
            if (player == except) {
                continue;
            }
            double dx = player.m_20185_() - x, dy = player.m_20186_() - y, dz = player.m_20189_() - z;
            if (dx * dx + dy * dy + dz * dz < range * range) {
                player.f_8906_.m_9829_(new ClientboundSoundPacket(Holder.direct(sound), source, x, y, z, volume, pitch, seed));
            }
        }
    }

    /**
     * The whole level goes into one compressed host_world.dat with only changed blocks, block
     * entities and non-player entities, unlike Minecraft, which writes region files per chunk.
     */
    public void save() {
        dataStorage.save();
        CompoundTag data = new CompoundTag();
        data.putLong("DayTime", store.dayTime);
        data.putLong("Time", store.gameTime);
        data.m_128359_("Difficulty", store.difficulty.name());
        data.m_128365_("GameRules", store.gameRules.createTag());
        data.putLong("Spawn", m_220360_().m_121878_());
        ListTag blocks = new ListTag(), blockEntities = new ListTag(), entities = new ListTag();
        for (LevelChunk chunk : store.chunks.values()) {
            chunk.getChanges().forEach((pos, state) -> {
                CompoundTag blockTag = NbtUtils.writeBlockState(state);
                blockTag.putLong("Pos", pos);
                blocks.add(blockTag);
            });
            for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                blockEntities.add(blockEntity.saveWithFullMetadata());
            }
        }
        for (Entity entity : store.entities) {
            if (entity instanceof Player || entity.isRemoved()) {
                continue;
            }
            CompoundTag entityTag = entity.saveWithoutId(new CompoundTag());
            entityTag.m_128359_("id", EntityType.getKey(entity.getType()).toString());
            entities.add(entityTag);
        }
        data.m_128365_("Blocks", blocks);
        data.m_128365_("BlockEntities", blockEntities);
        data.m_128365_("Entities", entities);
        File file = worldDir.resolve("host_world.dat").toFile();
        try {
            NbtIo.writeCompressed(data, file);
            System.out.println("[file] " + file.getPath());
        } catch (IOException exception) {
            System.err.println("Could not save " + file + ": " + exception);
        }
    }

    public void load() {
        File file = worldDir.resolve("host_world.dat").toFile();
        CompoundTag data;
        try {
            if (!file.exists()) {
                return;
            }
            data = NbtIo.readCompressed(file);
        } catch (IOException exception) {
            System.err.println("Could not read " + file + ": " + exception);
            return;
        }
        store.dayTime = data.getLong("DayTime");
        store.gameTime = data.getLong("Time");
        store.difficulty = Difficulty.valueOf(data.m_128461_("Difficulty"));
        store.gameRules.loadFromTag(data.getCompound("GameRules"));
        store.spawn = BlockPos.m_122022_(data.getLong("Spawn"));
        for (Tag tag : data.getList("Blocks", Tag.TAG_COMPOUND)) {
            BlockPos pos = BlockPos.m_122022_(((CompoundTag) tag).getLong("Pos"));
            BlockState state = NbtUtils.readBlockState((CompoundTag) tag);
            m_7731_(pos, state, 2);
        }
        for (Tag tag : data.getList("BlockEntities", Tag.TAG_COMPOUND)) {
            CompoundTag blockEntityTag = (CompoundTag) tag;
            BlockPos pos = new BlockPos(blockEntityTag.m_128451_("x"), blockEntityTag.m_128451_("y"), blockEntityTag.m_128451_("z"));
            if (m_7702_(pos) != null) {
                m_7702_(pos).load(blockEntityTag);
            }
        }
        for (Tag tag : data.getList("Entities", Tag.TAG_COMPOUND)) {
            EntityType.create((CompoundTag) tag, this).ifPresent(this::addFreshEntity);
        }
    }
}
