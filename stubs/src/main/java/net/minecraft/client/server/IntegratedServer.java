// Stand-in for Minecraft's net.minecraft.client.server.IntegratedServer (plain host for the mod; written from the mod's calls).
// The singleplayer server: one overworld saved under <gameDir>/saves/<levelName>; the host's local player owns it.
package net.minecraft.client.server;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path gameDir, String levelName, long seed) {
        super(gameDir.resolve("saves").resolve(levelName), levelName, seed);
    }

    public void startServer() {
        ServerLifecycleHooks.handleServerAboutToStart(this);
        ServerLevel overworld = new ServerLevel(this, Level.f_46428_, seed, worldDir);
        levels.put(Level.f_46428_, overworld);
        overworld.load();
        setRunning(true);
    }

    @Override public boolean m_7779_(GameProfile profile) { // isSingleplayerOwner
        return getSingleplayerProfile() != null && profile != null && getSingleplayerProfile().getName().equals(profile.getName());
    }

    public boolean isPublished() { return false; }
}
