// Stand-in for Minecraft's net.minecraft.client.gui.screens.PauseScreen (plain host: the game menu with Save and Quit to Title / Disconnect).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237113_(showPauseMenu ? "Game Menu" : "Game Paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void m_7856_() { // init
        if (!showPauseMenu) return;
        int y = f_96544_ / 4 + 8;
        m_142416_(Button.m_253074_(Component.m_237113_("Back to Game"), b -> minecraft.m_91152_(null))
                .m_252987_(f_96543_ / 2 - 102, y, 204, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Options..."), b -> minecraft.m_91152_(new SoundOptionsScreen(this, minecraft.f_91066_)))
                .m_252987_(f_96543_ / 2 - 102, y + 24, 204, 20).m_253136_());
        Component quit = Component.m_237113_(minecraft.isLocalServer() ? "Save and Quit to Title" : "Disconnect");
        m_142416_(Button.m_253074_(quit, b -> {
            b.f_93623_ = false;
            minecraft.disconnect();
            minecraft.m_91152_(new TitleScreen());
        }).m_252987_(f_96543_ / 2 - 102, y + 48, 204, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        if (showPauseMenu) m_280273_(graphics);
        graphics.m_280653_(f_96547_, title, f_96543_ / 2, showPauseMenu ? 40 : 10, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
