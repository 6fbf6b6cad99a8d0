// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (plain host for the mod; written from the mod's calls).
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUUID = new LinkedHashMap<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    /** Logs the player in: saved data, the level, the tab lists, the join message, PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        CompoundTag saved = load(player);
        ServerLevel level = player.m_284548_();
        if (saved != null && saved.m_128441_("Dimension")) {
            ServerLevel l = server.m_129880_(ResourceKey.create(Registries.DIMENSION, new ResourceLocation(saved.m_128461_("Dimension"))));
            if (l != null) { level = l; player.setLevel(l); }
        }
        players.add(player);
        playersByUUID.put(player.m_20148_(), player);
        level.addNewPlayer(player);
        player.f_8906_.m_9829_(ClientboundPlayerInfoUpdatePacket.m_247122_(players));
        for (ServerPlayer other : players) {
            if (other != player) other.f_8906_.m_9829_(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(player)));
        }
        broadcastSystemMessage(Component.m_237113_(player.m_36316_().getName() + " joined the game").m_130940_(ChatFormatting.YELLOW), false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Logs the player out: PlayerLoggedOutEvent, saves it, takes it out of the level and the tab lists. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        player.m_284548_().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
        playersByUUID.remove(player.m_20148_());
        broadcastAll(new ClientboundPlayerInfoRemovePacket(List.of(player.m_20148_())));
        broadcastSystemMessage(Component.m_237113_(player.m_36316_().getName() + " left the game").m_130940_(ChatFormatting.YELLOW), false);
    }

    private File playerFile(ServerPlayer player) {
        return server.getWorldDir().resolve("playerdata").resolve(player.m_20148_() + ".dat").toFile();
    }

    public CompoundTag load(ServerPlayer player) {
        File f = playerFile(player);
        if (!f.exists()) return null;
        try {
            CompoundTag tag = NbtIo.readCompressed(f);
            player.load(tag);
            return tag;
        } catch (IOException e) {
            System.err.println("Failed to load player data for " + player.m_36316_().getName() + ": " + e);
            return null;
        }
    }

    protected void save(ServerPlayer player) {
        File f = playerFile(player);
        try {
            f.getParentFile().mkdirs();
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), f);
            System.out.println("[file] " + f.getPath());
        } catch (IOException e) {
            System.err.println("Failed to save player data for " + player.m_36316_().getName() + ": " + e);
        }
    }

    public void saveAll() { for (ServerPlayer p : players) save(p); }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer p : new ArrayList<>(players)) p.sendSystemMessage(message, overlay);
    }

    public void broadcastAll(Packet<?> packet) { for (ServerPlayer p : new ArrayList<>(players)) p.f_8906_.m_9829_(packet); }

    public ServerPlayer m_11259_(UUID id) { return playersByUUID.get(id); } // getPlayer
    public int m_11309_() { return players.size(); } // getPlayerCount
    public List<ServerPlayer> m_11314_() { return Collections.unmodifiableList(players); } // getPlayers
    public int getMaxPlayers() { return 8; }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public void op(GameProfile profile) { ops.add(profile.getId()); }
    public void deop(GameProfile profile) { ops.remove(profile.getId()); }
    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()) || server.m_7779_(profile); }
}
