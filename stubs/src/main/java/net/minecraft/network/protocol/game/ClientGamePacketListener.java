// Stand-in for Minecraft's ClientGamePacketListener.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void handleSystemChat(ClientboundSystemChatPacket packet);
    void handleSoundEvent(ClientboundSoundPacket packet);
    void handlePlayerInfoUpdate(ClientboundPlayerInfoUpdatePacket packet);
    void handlePlayerInfoRemove(ClientboundPlayerInfoRemovePacket packet);
    // host contract: a mod channel message; the work runs on the client
    void handleCustomPayload(Object message, Runnable clientWork);
    default void handleOpenBook(ClientboundOpenBookPacket packet) { }
}
