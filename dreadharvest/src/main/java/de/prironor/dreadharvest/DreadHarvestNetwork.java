/*
 * Creates the mod's one network channel and registers its four server-to-client packet types on
 * it. register hands out message ids in call order, starting at zero, so both sides must register
 * the packets in this same order.
 */
package de.prironor.dreadharvest;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class DreadHarvestNetwork {
    /**
     * A peer reporting any other protocol string is rejected by both version checks.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(DreadHarvest.MODID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private DreadHarvestNetwork() {
    }

    public static void register() {
        // The ids follow the order of these calls: glitch 0, desktop effect 1, ghost scene 2 and
        // voice memory 3. Reordering the lines renumbers the packets.
        int id = 0;
        CHANNEL.registerMessage(id++, ClientboundGlitchPacket.class, ClientboundGlitchPacket::encode,
                ClientboundGlitchPacket::decode, ClientboundGlitchPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, ClientboundDesktopEffectPacket.class, ClientboundDesktopEffectPacket::encode,
                ClientboundDesktopEffectPacket::decode, ClientboundDesktopEffectPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, ClientboundGhostScenePacket.class, ClientboundGhostScenePacket::encode,
                ClientboundGhostScenePacket::decode, ClientboundGhostScenePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, ClientboundVoiceMemoryPacket.class, ClientboundVoiceMemoryPacket::encode,
                ClientboundVoiceMemoryPacket::decode, ClientboundVoiceMemoryPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
