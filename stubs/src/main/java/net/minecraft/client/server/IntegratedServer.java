// Stand-in for Minecraft's IntegratedServer (one overworld under <gameDir>/saves/<levelName>).
package net.minecraft.client.server;

import java.nio.file.Path;
import java.util.List;
import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path gameDir, String levelName, long seed) {
        super(gameDir.resolve("saves").resolve(levelName), levelName, seed);
    }

    public void startServer() {
        ServerLevel overworld = new ServerLevel(this, Level.f_46428_, seed, worldDir);
        levels.put(Level.f_46428_, overworld);
        overworld.load();
        running = true;
    }

    // the client left the world: every player logs out, then the server saves and stops
    public void halt() {
        for (ServerPlayer player : List.copyOf(m_6846_().m_11314_())) {
            m_6846_().remove(player);
        }
        stopServer();
    }

    @Override public boolean m_7779_(GameProfile profile) { // isSingleplayerOwner
        // Names must match exactly here, while Minecraft compares them ignoring case.
        return singleplayerProfile != null && profile != null && singleplayerProfile.getName().equals(profile.getName());
    }
}
