// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (plain host for the mod; written from the mod's calls).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void handleSystemChat(ClientboundSystemChatPacket packet);
    void handleSoundEvent(ClientboundSoundPacket packet);
    void handlePlayerInfoUpdate(ClientboundPlayerInfoUpdatePacket packet);
    void handlePlayerInfoRemove(ClientboundPlayerInfoRemovePacket packet);
    /** Host contract: a custom-payload (mod channel) message, already decoded; the work runs on the client. */
    void handleCustomPayload(Runnable clientWork);
    /** The server asks the client to open the book held in the packet's hand. */
    default void handleOpenBook(ClientboundOpenBookPacket packet) { }
}
