// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (plain host for the mod; written from the mod's calls).
package net.minecraft.server.level;

import dreadharvest.host.world.WorldStore;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements WorldGenLevel {
    /** Chunks within this many chunks of a player count as loaded. */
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
    public void setDifficulty(Difficulty d) { store.difficulty = d; }
    public Path getWorldDir() { return worldDir; }

    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : store.entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { store.entities.remove(player); }

    public Entity getEntity(UUID id) {
        for (Entity e : store.entities) if (id.equals(e.m_20148_())) return e;
        return null;
    }

    // ---- ticking ----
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

    /** Fire, plainly: every ~30 ticks a fire ages, may catch burnable neighbours, and burns out. */
    private void tickFires() {
        for (long key : new ArrayList<>(store.fires)) {
            if (random.m_188503_(30) != 0) continue;
            BlockPos pos = BlockPos.m_122022_(key);
            BlockState state = m_8055_(pos);
            if (!(state.m_60734_() instanceof FireBlock)) { store.fires.remove(key); continue; }
            if (!state.m_60710_(this, pos)) { m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); continue; }
            int age = state.m_61143_(FireBlock.AGE);
            boolean fuel = false;
            for (BlockPos n : neighbours(pos)) {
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

    // ---- sound ----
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

    // ---- saving ----
    public void save() {
        dataStorage.save();
        writeFile(worldDir.resolve("host_level.dat").toFile(), saveLevelData());
        writeFile(worldDir.resolve("region").resolve("host_blocks.dat").toFile(), saveBlocks());
        writeFile(worldDir.resolve("entities").resolve("host_entities.dat").toFile(), saveEntities());
    }

    public void load() {
        CompoundTag level = readFile(worldDir.resolve("host_level.dat").toFile());
        if (level != null) loadLevelData(level);
        CompoundTag blocks = readFile(worldDir.resolve("region").resolve("host_blocks.dat").toFile());
        if (blocks != null) loadBlocks(blocks);
        CompoundTag entities = readFile(worldDir.resolve("entities").resolve("host_entities.dat").toFile());
        if (entities != null) loadEntities(entities);
    }

    private static void writeFile(File file, CompoundTag tag) {
        try {
            NbtIo.writeCompressed(tag, file);
            System.out.println("[file] " + file.getPath());
        } catch (IOException e) {
            System.err.println("Could not save " + file + ": " + e);
        }
    }

    private static CompoundTag readFile(File file) {
        if (!file.exists()) return null;
        try {
            return NbtIo.readCompressed(file);
        } catch (IOException e) {
            System.err.println("Could not read " + file + ": " + e);
            return null;
        }
    }

    private CompoundTag saveLevelData() {
        CompoundTag t = new CompoundTag();
        t.putLong("DayTime", store.dayTime);
        t.putLong("Time", store.gameTime);
        t.putLong("Seed", store.seed);
        t.m_128359_("Difficulty", store.difficulty.getKey());
        t.m_128365_("GameRules", store.gameRules.createTag());
        BlockPos spawn = m_220360_();
        t.putLong("Spawn", spawn.m_121878_());
        return t;
    }

    private void loadLevelData(CompoundTag t) {
        store.dayTime = t.getLong("DayTime");
        store.gameTime = t.getLong("Time");
        Difficulty d = Difficulty.byName(t.m_128461_("Difficulty"));
        if (d != null) store.difficulty = d;
        store.gameRules.loadFromTag(t.getCompound("GameRules"));
        if (t.m_128441_("Spawn")) store.spawn = BlockPos.m_122022_(t.getLong("Spawn"));
    }

    private CompoundTag saveBlocks() {
        ListTag chunks = new ListTag();
        for (LevelChunk c : store.chunks.values()) {
            if (c.getChanges().isEmpty() && c.getBlockEntities().isEmpty()) continue;
            CompoundTag ct = new CompoundTag();
            ct.m_128405_("X", c.getPos().f_45578_);
            ct.m_128405_("Z", c.getPos().f_45579_);
            ListTag blocks = new ListTag();
            for (Map.Entry<Long, BlockState> e : c.getChanges().entrySet()) {
                CompoundTag bt = new CompoundTag();
                bt.putLong("Pos", e.getKey());
                bt.m_128365_("State", NbtUtils.writeBlockState(e.getValue()));
                blocks.add(bt);
            }
            ct.m_128365_("Blocks", blocks);
            ListTag bes = new ListTag();
            for (BlockEntity be : c.getBlockEntities().values()) bes.add(be.saveWithFullMetadata());
            ct.m_128365_("BlockEntities", bes);
            chunks.add(ct);
        }
        CompoundTag root = new CompoundTag();
        root.m_128365_("Chunks", chunks);
        return root;
    }

    private void loadBlocks(CompoundTag root) {
        ListTag chunks = root.getList("Chunks", Tag.TAG_COMPOUND);
        for (int i = 0; i < chunks.size(); i++) {
            CompoundTag ct = chunks.getCompound(i);
            LevelChunk c = chunkData(ct.m_128451_("X"), ct.m_128451_("Z"));
            ListTag blocks = ct.getList("Blocks", Tag.TAG_COMPOUND);
            for (int j = 0; j < blocks.size(); j++) {
                CompoundTag bt = blocks.getCompound(j);
                BlockPos pos = BlockPos.m_122022_(bt.getLong("Pos"));
                BlockState state = NbtUtils.readBlockState(bt.getCompound("State"));
                c.setBlockState(pos, state, false);
                trackBlock(pos, state);
            }
            ListTag bes = ct.getList("BlockEntities", Tag.TAG_COMPOUND);
            for (int j = 0; j < bes.size(); j++) {
                CompoundTag bt = bes.getCompound(j);
                BlockPos pos = new BlockPos(bt.m_128451_("x"), bt.m_128451_("y"), bt.m_128451_("z"));
                BlockState state = m_8055_(pos);
                if (state.m_60734_() instanceof EntityBlock eb) {
                    BlockEntity be = eb.newBlockEntity(pos, state);
                    if (be != null) {
                        be.load(bt);
                        setBlockEntity(be);
                    }
                }
            }
        }
    }

    private CompoundTag saveEntities() {
        ListTag list = new ListTag();
        for (Entity e : store.entities) {
            if (e instanceof Player || e.isRemoved()) continue;
            ResourceLocation id = EntityType.getKey(e.getType());
            if (id == null) continue;
            CompoundTag t = e.saveWithoutId(new CompoundTag());
            t.m_128359_("id", id.toString());
            list.add(t);
        }
        CompoundTag root = new CompoundTag();
        root.m_128365_("Entities", list);
        return root;
    }

    private void loadEntities(CompoundTag root) {
        ListTag list = root.getList("Entities", Tag.TAG_COMPOUND);
        Set<UUID> present = new HashSet<>();
        for (Entity e : store.entities) present.add(e.m_20148_());
        for (int i = 0; i < list.size(); i++) {
            EntityType.create(list.getCompound(i), this).ifPresent(e -> {
                if (present.add(e.m_20148_())) addFreshEntity(e);
            });
        }
    }

    @Override public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
