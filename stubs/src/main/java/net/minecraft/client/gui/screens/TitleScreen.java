// Stand-in for Minecraft's TitleScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Title Screen"));
    }

    @Override
    protected void m_7856_() { // init
        // Only two buttons are built in this stub; the game's title screen also offers
        // singleplayer, multiplayer and more, over a panorama.
        int y = f_96544_ / 4 + 132;
        addButton("Options...", f_96543_ / 2 - 100, y, 98, 20, button -> minecraft.m_91152_(new SoundOptionsScreen(this, minecraft.f_91066_)));
        addButton("Quit Game", f_96543_ / 2 + 2, y, 98, 20, button -> minecraft.stop());
    }

    @Override
    public boolean m_6913_() { // shouldCloseOnEsc
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF1E2A3A);
        graphics.drawCenteredString(f_96547_, "MINECRAFT", f_96543_ / 2, 30, 0xFFD0D0D0);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
