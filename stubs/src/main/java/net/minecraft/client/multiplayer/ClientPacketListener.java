// Stand-in for Minecraft's ClientPacketListener (prints chat, action bar, sounds; keeps the tab list).
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();
    private final String friendName;

    public ClientPacketListener(Minecraft minecraft) {
        this(minecraft, null);
    }

    // a friend's connection to the integrated server: prints what it receives, prefixed with the friend's name
    public ClientPacketListener(Minecraft minecraft, String friendName) {
        this.minecraft = minecraft;
        this.friendName = friendName;
    }

    private String prefix() {
        return friendName == null ? "" : "[" + friendName + "] ";
    }

    /**
     * Each packet is handled at once on the calling thread, whereas Minecraft's handlers first
     * move the work onto the client's main thread.
     */
    @SuppressWarnings("unchecked")
    public void accept(Packet<?> packet) {
        ((Packet<ClientGamePacketListener>) packet).handle(this);
    }

    @Override
    public void handleSystemChat(ClientboundSystemChatPacket packet) {
        showMessage(packet.content(), packet.overlay());
    }

    public void showMessage(Component message, boolean overlay) {
        System.out.println(prefix() + (overlay ? "[actionbar] " : "[chat] ") + message.getString());
        if (friendName != null) {
            return;
        }
        if (overlay) {
            minecraft.gui.setOverlayMessage(message, false);
        } else {
            minecraft.gui.addChatMessage(message);
        }
    }

    @Override
    public void handleSoundEvent(ClientboundSoundPacket packet) {
        if (friendName != null) {
            return;
        }
        minecraft.getSoundManager().play(new SimpleSoundInstance(packet.getSound().value(), packet.getSource(),
                packet.getVolume(), packet.getPitch(), null, packet.getX(), packet.getY(), packet.getZ()));
    }

    @Override
    public void handlePlayerInfoUpdate(ClientboundPlayerInfoUpdatePacket packet) {
        for (ClientboundPlayerInfoUpdatePacket.Entry entry : packet.newEntries()) {
            if (playerInfoMap.putIfAbsent(entry.profileId(), new PlayerInfo(entry.profile(), false)) == null) {
                System.out.println(prefix() + "[tab] + " + entry.profile().getName());
            }
        }
        // Latency is copied from every entry whatever actions the packet names, whereas Minecraft
        // applies only the actions listed in the packet.
        for (ClientboundPlayerInfoUpdatePacket.Entry entry : packet.entries()) {
            PlayerInfo info = playerInfoMap.get(entry.profileId());
            if (info != null) {
                info.latency = entry.latency();
            }
        }
    }

    @Override
    public void handlePlayerInfoRemove(ClientboundPlayerInfoRemovePacket packet) {
        for (UUID id : packet.profileIds()) {
            PlayerInfo removed = playerInfoMap.remove(id);
            if (removed != null) {
                System.out.println(prefix() + "[tab] - " + removed.getProfile().getName());
            }
        }
    }

    @Override
    public void handleOpenBook(ClientboundOpenBookPacket packet) {
        minecraft.f_91074_.openItemGui(minecraft.f_91074_.m_21120_(packet.getHand()), packet.getHand());
    }

    @Override
    public void handleCustomPayload(Object message, Runnable clientWork) {
        if (friendName != null) {
            System.out.println(prefix() + "[packet] " + message);
            return;
        }
        minecraft.execute(clientWork);
    }

    public PlayerInfo m_104949_(UUID id) { // getPlayerInfo
        return playerInfoMap.get(id);
    }

    /**
     * Gives a copy, whereas Minecraft returns a view of the map's values.
     */
    public Collection<PlayerInfo> getOnlinePlayers() {
        return List.copyOf(playerInfoMap.values());
    }
}
