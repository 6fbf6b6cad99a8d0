// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket (plain host for the mod; written from the mod's calls).
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;
import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) implements Packet<ClientGamePacketListener> {
    @Override public void handle(ClientGamePacketListener listener) { listener.handlePlayerInfoRemove(this); }
}
