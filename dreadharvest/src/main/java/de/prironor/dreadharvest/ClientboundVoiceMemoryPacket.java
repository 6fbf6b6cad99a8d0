/*
 * Sends a payload-free signal that makes the client run ClientMicrophoneMemory.triggerTestReplay.
 * encode writes nothing and decode only builds a new instance. handle queues the replay on the
 * main thread and runs it only on the client dist.
 */
package de.prironor.dreadharvest;

import de.prironor.dreadharvest.client.ClientMicrophoneMemory;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundVoiceMemoryPacket() {
    public static void encode(ClientboundVoiceMemoryPacket packet, FriendlyByteBuf buffer) {
    }

    public static ClientboundVoiceMemoryPacket decode(FriendlyByteBuf buffer) {
        return new ClientboundVoiceMemoryPacket();
    }

    public static void handle(ClientboundVoiceMemoryPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientMicrophoneMemory::triggerTestReplay));
        context.setPacketHandled(true);
    }
}
