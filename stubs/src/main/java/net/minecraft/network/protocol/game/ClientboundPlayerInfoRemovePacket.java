// Stand-in for Minecraft's ClientboundPlayerInfoRemovePacket.
package net.minecraft.network.protocol.game;

import java.util.*;
import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) implements Packet<ClientGamePacketListener> {
    @Override public void handle(ClientGamePacketListener listener) { listener.handlePlayerInfoRemove(this); }
}
