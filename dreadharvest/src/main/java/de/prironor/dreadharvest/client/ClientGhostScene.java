/*
 * Shows a short client-only scene of three player figures standing side by side. trigger adds the
 * figures to the current client level and starts a countdown. The tick handler counts down and
 * removes them when time runs out or the level changes, and logout also removes them. The figure
 * list, their level and the remaining ticks are shared static state that clear resets.
 */
package de.prironor.dreadharvest.client;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dreadharvest", value = Dist.CLIENT)
public final class ClientGhostScene {
    // The ghosts that fake-join during the scene (same names and ids as DreadHarvestEvents' ghost profiles).
    private static final String[] GHOST_NAMES = {"Fabian", "Blackend000", "Watcher"};
    /**
     * Each key seeds a name-based UUID, so a figure gets the same id on every trigger. The two
     * arrays are paired by index.
     */
    private static final String[] GHOST_KEYS = {"fabian", "blackend000", "watcher"};
    private static final double SPACING = 1.5D;
    private static final List<RemotePlayer> FIGURES = new ArrayList<>();
    private static ClientLevel figureLevel;
    private static int remainingTicks;

    private ClientGhostScene() {
    }

    public static void trigger(double x, double y, double z, float yaw, int ticks) {
        // Any earlier scene is removed first, so a new trigger replaces the figures instead of
        // adding three more.
        clear();
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null || ticks <= 0) {
            return;
        }

        double yawRadians = Math.toRadians(yaw);
        // The figures are spread along (cos yaw, sin yaw). At yaw 90 this is (0, 1), so the
        // figures line up along z.
        double sideX = Math.cos(yawRadians);
        double sideZ = Math.sin(yawRadians);
        for (int index = 0; index < GHOST_NAMES.length; index++) {
            UUID id = UUID.nameUUIDFromBytes(("hushwalker:ghost:" + GHOST_KEYS[index]).getBytes(StandardCharsets.UTF_8));
            RemotePlayer figure = new RemotePlayer(level, new GameProfile(id, GHOST_NAMES[index]));
            // Indices 0, 1 and 2 give offsets of -1.5, 0 and 1.5 blocks, which centres the middle
            // figure on (x, z).
            double offset = (index - 1) * SPACING;
            figure.m_7678_(x + sideX * offset, y, z + sideZ * offset, yaw, 0.0F);
            figure.f_20883_ = yaw;
            figure.f_20884_ = yaw;
            figure.f_20885_ = yaw;
            figure.f_20886_ = yaw;
            level.m_104630_(figure.m_19879_(), figure);
            FIGURES.add(figure);
        }
        // Keeping the level lets clear remove the figures from the level they were added to, even
        // after the client has switched levels.
        figureLevel = level;
        remainingTicks = ticks;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || FIGURES.isEmpty()) {
            return;
        }

        remainingTicks--;
        // The scene also ends once the client's level differs from figureLevel. With ticks = 20 it
        // clears on the twentieth END phase.
        if (remainingTicks <= 0 || Minecraft.m_91087_().f_91073_ != figureLevel) {
            clear();
        }
    }

    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        clear();
    }

    private static void clear() {
        if (figureLevel != null) {
            for (RemotePlayer figure : FIGURES) {
                figureLevel.m_171642_(figure.m_19879_(), Entity.RemovalReason.DISCARDED);
            }
        }
        FIGURES.clear();
        figureLevel = null;
        remainingTicks = 0;
    }
}
