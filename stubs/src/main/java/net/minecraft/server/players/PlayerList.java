// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.io.*;
import java.util.*;
import com.mojang.authlib.GameProfile;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public void placeNewPlayer(ServerPlayer player) {
        File file = playerFile(player);
        if (file.exists()) {
            try {
                player.load(NbtIo.readCompressed(file));
            } catch (IOException exception) {
                System.err.println("Failed to load player data for " + player.m_36316_().getName() + ": " + exception);
            }
        }
        players.add(player);
        player.m_284548_().addNewPlayer(player);
        player.f_8906_.m_9829_(ClientboundPlayerInfoUpdatePacket.m_247122_(players));
        for (ServerPlayer other : players) {
            if (other != player) {
                other.f_8906_.m_9829_(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(player)));
            }
        }
        // Literal English text, unlike Minecraft's translatable join message.
        broadcastSystemMessage(Component.m_237113_(player.m_36316_().getName() + " joined the game").m_130940_(ChatFormatting.YELLOW), false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        player.m_284548_().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
        for (ServerPlayer other : players) {
            other.f_8906_.m_9829_(new ClientboundPlayerInfoRemovePacket(List.of(player.m_20148_())));
        }
        broadcastSystemMessage(Component.m_237113_(player.m_36316_().getName() + " left the game").m_130940_(ChatFormatting.YELLOW), false);
    }

    private File playerFile(ServerPlayer player) {
        return server.getWorldDir().resolve("playerdata").resolve(player.m_20148_() + ".dat").toFile();
    }

    private void save(ServerPlayer player) {
        File file = playerFile(player);
        try {
            file.getParentFile().mkdirs();
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), file);
            System.out.println("[file] " + file.getPath());
        } catch (IOException exception) {
            System.err.println("Failed to save player data for " + player.m_36316_().getName() + ": " + exception);
        }
    }

    public void saveAll() {
        for (ServerPlayer player : players) {
            save(player);
        }
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer player : new ArrayList<>(players)) {
            player.sendSystemMessage(message, overlay);
        }
    }

    public ServerPlayer m_11259_(UUID id) { // getPlayer
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(id)) {
                return player;
            }
        }
        return null;
    }
    public int m_11309_() { return players.size(); } // getPlayerCount
    public List<ServerPlayer> m_11314_() { return Collections.unmodifiableList(players); } // getPlayers
    /**
     * Only the singleplayer owner counts, unlike Minecraft, which also checks the ops list.
     */
    public boolean isOp(GameProfile profile) { return server.m_7779_(profile); }
}
