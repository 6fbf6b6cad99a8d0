// Stand-in for Minecraft's LocalPlayer (mirrors its server player each tick).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;
    private final ServerPlayer serverPlayer;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_36316_());
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
        setUUID(serverPlayer.m_20148_());
        mirror();
    }

    @Override
    public void tick() {
        // Only the tick count and the mirrored pose change; Minecraft's LocalPlayer also runs the
        // full player tick and sends its movement to the server.
        f_19797_++;
        mirror();
    }

    private void mirror() {
        setPos(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
        m_146922_(serverPlayer.m_146908_());
        m_146926_(serverPlayer.m_146909_());
        f_20885_ = serverPlayer.f_20885_;
        f_20883_ = serverPlayer.f_20883_;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return serverPlayer.m_21120_(hand);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        minecraft.m_91403_().showMessage(message, actionBar);
    }

    public void openItemGui(ItemStack stack, InteractionHand hand) {
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_("pages")) {
            minecraft.m_91152_(new BookViewScreen(BookViewScreen.BookAccess.fromItem(stack)));
        }
    }
}
