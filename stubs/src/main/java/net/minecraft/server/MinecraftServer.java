// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import com.mojang.authlib.GameProfile;
import net.minecraft.commands.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.slf4j.*;

public abstract class MinecraftServer implements CommandSource, Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    protected final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    protected final Path worldDir;
    protected final long seed;
    private final WorldData worldData;
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>(); // tasks come from any thread
    private final PlayerList playerList = new PlayerList(this);
    protected GameProfile singleplayerProfile;
    protected boolean running;

    protected MinecraftServer(Path worldDir, String levelName, long seed) {
        this.worldDir = worldDir;
        this.seed = seed;
        this.worldData = () -> levelName;
    }

    public final ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public final Iterable<ServerLevel> m_129785_() { return levels.values(); } // getAllLevels
    public final ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); } // getLevel
    public WorldData m_129910_() { return worldData; } // getWorldData
    public Path getWorldDir() { return worldDir; }

    public PlayerList m_6846_() { return playerList; } // getPlayerList
    public boolean m_129792_() { return singleplayerProfile != null; } // isSingleplayer
    public void setSingleplayerProfile(GameProfile profile) { singleplayerProfile = profile; }
    public abstract boolean m_7779_(GameProfile profile); // isSingleplayerOwner
    /**
     * Gives level 4 to the singleplayer owner and 0 to everyone else, unlike Minecraft, which also
     * reads levels from the op list.
     */
    public int getProfilePermissions(GameProfile profile) { return m_7779_(profile) ? 4 : 0; }

    public Commands getCommands() { return commands; }
    @Override public void m_213846_(Component message) { LOGGER.info(message.getString()); } // sendSystemMessage
    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return false; }

    @Override public void execute(Runnable task) { tasks.add(task); }

    // queued tasks, the levels, then each player between its PlayerTickEvents
    public void tickServer() {
        for (int remaining = tasks.size(); remaining > 0; remaining--) {
            try {
                tasks.poll().run();
            } catch (RuntimeException exception) {
                LOGGER.error("Error executing task", exception);
            }
        }
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            level.tick();
        }
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    public void stopServer() {
        if (!running) {
            return;
        }
        running = false;
        playerList.saveAll();
        for (ServerLevel level : levels.values()) {
            level.save();
        }
    }
}
