/*
 * Carries a desktop effect request, made of a kind, a text and a warning flag, from server to
 * client. There, handle queues ClientDesktopEffects.trigger onto the main thread and runs it only
 * on the client side.
 */
package de.prironor.dreadharvest;

import de.prironor.dreadharvest.client.ClientDesktopEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundDesktopEffectPacket(String kind, String text, boolean warning) {
    /**
     * Named values for the kind field.
     */
    public static final String NOTE = "note";
    public static final String PC_WARNING = "pc_warning";
    public static final String OS_WARNING = "os_warning";

    public static void encode(ClientboundDesktopEffectPacket packet, FriendlyByteBuf buffer) {
        // Decode must read the fields in this order and with the same length limits of 32 and 128.
        buffer.m_130072_(packet.kind, 32);
        buffer.m_130072_(packet.text, 128);
        buffer.writeBoolean(packet.warning);
    }

    public static ClientboundDesktopEffectPacket decode(FriendlyByteBuf buffer) {
        return new ClientboundDesktopEffectPacket(buffer.m_130136_(32), buffer.m_130136_(128), buffer.readBoolean());
    }

    public static void handle(ClientboundDesktopEffectPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientDesktopEffects.trigger(packet.kind, packet.text, packet.warning)));
        context.setPacketHandled(true);
    }
}
