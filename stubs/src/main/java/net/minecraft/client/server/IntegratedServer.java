// Stand-in for Minecraft's IntegratedServer (one overworld under <gameDir>/saves/<levelName>).
package net.minecraft.client.server;

import java.nio.file.Path;
import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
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

    @Override public boolean m_7779_(GameProfile profile) { // isSingleplayerOwner
        return singleplayerProfile != null && profile != null && singleplayerProfile.getName().equals(profile.getName());
    }
}
