// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (plain host for the mod; written from the mod's calls).
// One thread: tickServer() runs the queued tasks, ticks the levels, then each player between its PlayerTickEvents.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MinecraftServer implements CommandSource, Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    protected final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    protected final Path worldDir;
    protected final long seed;
    private final String levelName;
    private final WorldData worldData;
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private PlayerList playerList;
    private GameProfile singleplayerProfile;
    private int tickCount;
    private boolean running;

    protected MinecraftServer(Path worldDir, String levelName, long seed) {
        this.worldDir = worldDir;
        this.levelName = levelName;
        this.seed = seed;
        this.worldData = () -> levelName;
        this.playerList = new PlayerList(this);
    }

    // ---- levels and world ----
    public final ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public final Iterable<ServerLevel> m_129785_() { return levels.values(); } // getAllLevels
    public final ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); } // getLevel
    public WorldData m_129910_() { return worldData; } // getWorldData
    public Path getWorldDir() { return worldDir; }
    public String getLevelName() { return levelName; }

    // ---- players ----
    public PlayerList m_6846_() { return playerList; } // getPlayerList
    public void setPlayerList(PlayerList list) { playerList = list; }
    public int getPlayerCount() { return playerList.m_11309_(); }
    public boolean m_129792_() { return singleplayerProfile != null; } // isSingleplayer
    public GameProfile getSingleplayerProfile() { return singleplayerProfile; }
    public void setSingleplayerProfile(GameProfile profile) { singleplayerProfile = profile; }
    public abstract boolean m_7779_(GameProfile profile); // isSingleplayerOwner
    public boolean isDedicatedServer() { return false; }
    public int getOperatorUserPermissionLevel() { return 4; }
    public int getProfilePermissions(GameProfile profile) { return playerList.isOp(profile) ? getOperatorUserPermissionLevel() : 0; }

    // ---- commands ----
    public Commands getCommands() { return commands; }
    public CommandSourceStack createCommandSourceStack() {
        ServerLevel level = m_129783_();
        Vec3 pos = level == null ? Vec3.ZERO : Vec3.atLowerCornerOf(level.m_220360_());
        return new CommandSourceStack(this, pos, level, 4, "Server", Component.m_237113_("Server"), this, null);
    }
    @Override public void m_213846_(Component message) { LOGGER.info(message.getString()); } // sendSystemMessage
    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return false; }

    // ---- ticking ----
    @Override public void execute(Runnable task) { tasks.add(task); }
    public int getTickCount() { return tickCount; }
    public boolean isRunning() { return running; }
    protected void setRunning(boolean v) { running = v; }

    public void tickServer() {
        for (int n = tasks.size(); n > 0; n--) {
            Runnable task = tasks.poll();
            if (task == null) break;
            try {
                task.run();
            } catch (RuntimeException e) {
                LOGGER.error("Error executing task", e);
            }
        }
        tickCount++;
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    /** Saves the players and every level (saved data, blocks, entities). */
    public void saveEverything() {
        playerList.saveAll();
        for (ServerLevel level : levels.values()) level.save();
    }

    public void stopServer() {
        if (!running) return;
        running = false;
        saveEverything();
        ServerLifecycleHooks.handleServerStopped(this);
    }
}
