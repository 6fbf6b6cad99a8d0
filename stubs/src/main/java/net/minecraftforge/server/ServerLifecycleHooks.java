// Stand-in for Forge's ServerLifecycleHooks (the mod asks nothing of it).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    public static boolean handleServerAboutToStart(MinecraftServer server) {
        return true;
    }

    public static void handleServerStopped(MinecraftServer server) {
    }
}
