/*
 * Carries a glitch overlay request to the client: a duration in ticks, a message and a warning
 * flag. There, handle queues ClientGlitchOverlay.trigger onto the main thread and runs it only on
 * the client side.
 */
package de.prironor.dreadharvest;

import de.prironor.dreadharvest.client.ClientGlitchOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundGlitchPacket(int ticks, String message, boolean warning) {
    /**
     * Lets callers give only a duration, while the message and flag take fixed defaults.
     */
    public ClientboundGlitchPacket(int ticks) {
        this(ticks, "SIGNAL LOST", false);
    }

    public static void encode(ClientboundGlitchPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.ticks);
        buffer.m_130070_(packet.message);
        buffer.writeBoolean(packet.warning);
    }

    public static ClientboundGlitchPacket decode(FriendlyByteBuf buffer) {
        // Reads the fields in the same order encode writes them, and caps the message it reads at
        // 64 characters.
        return new ClientboundGlitchPacket(buffer.m_130242_(), buffer.m_130136_(64), buffer.readBoolean());
    }

    public static void handle(ClientboundGlitchPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientGlitchOverlay.trigger(packet.ticks, packet.message, packet.warning)));
        context.setPacketHandled(true);
    }
}
