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
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : store.entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { store.entities.remove(player); }

    public void tick() {
        store.gameTime++;
        if (m_46469_().m_46207_(GameRules.RULE_DAYLIGHT)) store.dayTime++;
        refreshLoadedChunks();
        for (Entity e : new ArrayList<>(store.entities)) {
            if (e instanceof Player || e.isRemoved()) continue;
            e.tick();
        }
        store.entities.removeIf(Entity::isRemoved);
        if (m_46469_().m_46207_(GameRules.RULE_DOFIRETICK)) tickFires();
    }

    private void refreshLoadedChunks() {
        store.loadedNearPlayers.clear();
        for (ServerPlayer p : players()) {
            ChunkPos c = p.m_146902_();
            for (int dx = -LOAD_RADIUS; dx <= LOAD_RADIUS; dx++)
                for (int dz = -LOAD_RADIUS; dz <= LOAD_RADIUS; dz++)
                    store.loadedNearPlayers.add(WorldStore.chunkKey(c.f_45578_ + dx, c.f_45579_ + dz));
        }
    }

    private void tickFires() {
        for (long key : new ArrayList<>(store.fires)) {
            if (random.m_188503_(30) != 0) continue;
            BlockPos pos = BlockPos.m_122022_(key);
            BlockState state = m_8055_(pos);
            if (!(state.m_60734_() instanceof FireBlock)) { store.fires.remove(key); continue; }
            if (!state.m_60710_(this, pos)) { m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); continue; }
            int age = state.m_61143_(FireBlock.AGE);
            boolean fuel = false;
            for (Direction dir : Direction.values()) {
                BlockPos n = pos.m_121945_(dir);
                BlockState ns = m_8055_(n);
                if (!ns.ignitedByLava()) continue;
                fuel = true;
                if (random.m_188503_(4) == 0) {
                    BlockState burnt = random.m_188499_() ? Blocks.f_50083_.m_49966_() : Blocks.f_50016_.m_49966_();
                    m_7731_(n, burnt, 3);
                    if (burnt.m_60734_() instanceof FireBlock && !burnt.m_60710_(this, n)) m_7731_(n, Blocks.f_50016_.m_49966_(), 3);
                }
            }
            if (age >= 15 || (!fuel && age > 3 && random.m_188503_(4) == 0)) m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            else m_7731_(pos, state.m_61124_(FireBlock.AGE, Math.min(15, age + 1 + random.m_188503_(3))), 3);
        }
    }

    @Override public void playSeededSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, long seed) {
        double range = 16.0 * Math.max(1.0f, volume);
        for (ServerPlayer p : players()) {
            if (p == except) continue;
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            if (dx * dx + dy * dy + dz * dz < range * range) {
                p.f_8906_.m_9829_(new ClientboundSoundPacket(Holder.direct(sound), source, x, y, z, volume, pitch, seed));
            }
        }
    }

    public void save() {
        dataStorage.save();
        CompoundTag t = new CompoundTag();
        t.putLong("DayTime", store.dayTime);
        t.putLong("Time", store.gameTime);
        t.m_128359_("Difficulty", store.difficulty.name());
        t.m_128365_("GameRules", store.gameRules.createTag());
        t.putLong("Spawn", m_220360_().m_121878_());
        ListTag blocks = new ListTag(), bes = new ListTag(), entities = new ListTag();
        for (LevelChunk c : store.chunks.values()) {
            c.getChanges().forEach((pos, state) -> {
                CompoundTag bt = NbtUtils.writeBlockState(state);
                bt.putLong("Pos", pos);
                blocks.add(bt);
            });
            for (BlockEntity be : c.getBlockEntities().values()) bes.add(be.saveWithFullMetadata());
        }
        for (Entity e : store.entities) {
            if (e instanceof Player || e.isRemoved()) continue;
            CompoundTag et = e.saveWithoutId(new CompoundTag());
            et.m_128359_("id", EntityType.getKey(e.getType()).toString());
            entities.add(et);
        }
        t.m_128365_("Blocks", blocks);
        t.m_128365_("BlockEntities", bes);
        t.m_128365_("Entities", entities);
        File file = worldDir.resolve("host_world.dat").toFile();
        try {
            NbtIo.writeCompressed(t, file);
            System.out.println("[file] " + file.getPath());
        } catch (IOException e) {
            System.err.println("Could not save " + file + ": " + e);
        }
    }

    public void load() {
        File file = worldDir.resolve("host_world.dat").toFile();
        CompoundTag t;
        try {
            if (!file.exists()) return;
            t = NbtIo.readCompressed(file);
        } catch (IOException e) {
            System.err.println("Could not read " + file + ": " + e);
            return;
        }
        store.dayTime = t.getLong("DayTime");
        store.gameTime = t.getLong("Time");
        store.difficulty = Difficulty.valueOf(t.m_128461_("Difficulty"));
        store.gameRules.loadFromTag(t.getCompound("GameRules"));
        store.spawn = BlockPos.m_122022_(t.getLong("Spawn"));
        for (Tag tag : t.getList("Blocks", Tag.TAG_COMPOUND)) {
            BlockPos pos = BlockPos.m_122022_(((CompoundTag) tag).getLong("Pos"));
            BlockState state = NbtUtils.readBlockState((CompoundTag) tag);
            m_7731_(pos, state, 2);
        }
        for (Tag tag : t.getList("BlockEntities", Tag.TAG_COMPOUND)) {
            CompoundTag bt = (CompoundTag) tag;
            BlockPos pos = new BlockPos(bt.m_128451_("x"), bt.m_128451_("y"), bt.m_128451_("z"));
            if (m_7702_(pos) != null) m_7702_(pos).load(bt);
        }
        for (Tag tag : t.getList("Entities", Tag.TAG_COMPOUND)) EntityType.create((CompoundTag) tag, this).ifPresent(this::addFreshEntity);
    }
}
