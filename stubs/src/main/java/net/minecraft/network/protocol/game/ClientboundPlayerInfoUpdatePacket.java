// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket.
package net.minecraft.network.protocol.game;

import java.util.*;
import com.mojang.authlib.GameProfile;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ClientboundPlayerInfoUpdatePacket implements Packet<ClientGamePacketListener> {
    private final List<Entry> entries = new ArrayList<>();

    private ClientboundPlayerInfoUpdatePacket(Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            entries.add(new Entry(player.m_20148_(), player.m_36316_(), player.f_8943_));
        }
    }

    public static ClientboundPlayerInfoUpdatePacket m_247122_(Collection<ServerPlayer> players) { // createPlayerInitializing
        return new ClientboundPlayerInfoUpdatePacket(players);
    }

    public List<Entry> entries() { return entries; }
    public List<Entry> newEntries() { return entries; }
    @Override public void handle(ClientGamePacketListener listener) { listener.handlePlayerInfoUpdate(this); }

    /**
     * Holds only id, profile and latency; Minecraft's entries also carry listing, game mode,
     * display name and chat session.
     */
    public record Entry(UUID profileId, GameProfile profile, int latency) { }
}
