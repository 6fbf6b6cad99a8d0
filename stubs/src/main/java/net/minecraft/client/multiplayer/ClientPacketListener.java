// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (plain host: prints chat, action bar and sounds; keeps the tab list).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundOpenBookPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Host entry: a packet the server hands to this client. */
    @SuppressWarnings("unchecked")
    public void accept(Packet<?> packet) {
        ((Packet<ClientGamePacketListener>) packet).handle(this);
    }

    @Override
    public void handleSystemChat(ClientboundSystemChatPacket packet) {
        showMessage(packet.content(), packet.overlay());
    }

    public void showMessage(Component message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
        if (overlay) minecraft.gui.setOverlayMessage(message, false);
        else minecraft.gui.addChatMessage(message);
    }

    @Override
    public void handleSoundEvent(ClientboundSoundPacket packet) {
        minecraft.getSoundManager().play(new SimpleSoundInstance(packet.getSound().value(), packet.getSource(),
                packet.getVolume(), packet.getPitch(), null, packet.getX(), packet.getY(), packet.getZ()));
    }

    @Override
    public void handlePlayerInfoUpdate(ClientboundPlayerInfoUpdatePacket packet) {
        for (ClientboundPlayerInfoUpdatePacket.Entry entry : packet.newEntries()) {
            PlayerInfo info = new PlayerInfo(entry.profile(), false);
            if (playerInfoMap.putIfAbsent(entry.profileId(), info) == null) {
                System.out.println("[tab] + " + entry.profile().getName());
            }
        }
        for (ClientboundPlayerInfoUpdatePacket.Entry entry : packet.entries()) {
            PlayerInfo info = playerInfoMap.get(entry.profileId());
            if (info == null) continue;
            info.setLatency(entry.latency());
            if (entry.displayName() != null) info.setTabListDisplayName(entry.displayName());
        }
    }

    @Override
    public void handlePlayerInfoRemove(ClientboundPlayerInfoRemovePacket packet) {
        for (UUID id : packet.profileIds()) {
            PlayerInfo removed = playerInfoMap.remove(id);
            if (removed != null) System.out.println("[tab] - " + removed.getProfile().getName());
        }
    }

    @Override
    public void handleOpenBook(ClientboundOpenBookPacket packet) {
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.openItemGui(minecraft.f_91074_.m_21120_(packet.getHand()), packet.getHand());
        }
    }

    @Override
    public void handleCustomPayload(Runnable clientWork) {
        minecraft.execute(clientWork);
    }

    public PlayerInfo m_104949_(UUID id) { // getPlayerInfo
        return playerInfoMap.get(id);
    }

    public PlayerInfo getPlayerInfo(String name) {
        for (PlayerInfo info : playerInfoMap.values()) {
            if (info.getProfile().getName().equals(name)) return info;
        }
        return null;
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return new ArrayList<>(playerInfoMap.values());
    }
}
