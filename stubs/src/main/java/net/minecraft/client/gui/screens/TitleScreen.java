// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen (plain host: the title menu with its Quit Game button).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Title Screen"));
    }

    @Override
    protected void m_7856_() { // init
        int l = f_96544_ / 4 + 48;
        m_142416_(Button.m_253074_(Component.m_237113_("Singleplayer"), b -> minecraft.m_91152_(null))
                .m_252987_(f_96543_ / 2 - 100, l, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Multiplayer"), b -> { })
                .m_252987_(f_96543_ / 2 - 100, l + 24, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Minecraft Realms"), b -> { })
                .m_252987_(f_96543_ / 2 - 100, l + 48, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Options..."), b -> minecraft.m_91152_(new SoundOptionsScreen(this, minecraft.f_91066_)))
                .m_252987_(f_96543_ / 2 - 100, l + 72 + 12, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Quit Game"), b -> minecraft.stop())
                .m_252987_(f_96543_ / 2 + 2, l + 72 + 12, 98, 20).m_253136_());
    }

    @Override
    public boolean m_6913_() { // shouldCloseOnEsc
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF1E2A3A);
        String logo = "MINECRAFT";
        graphics.m_280056_(f_96547_, logo, (f_96543_ - f_96547_.m_92895_(logo)) / 2, 30, 0xFFD0D0D0, true);
        graphics.m_280056_(f_96547_, "Minecraft 1.20.1", 2, f_96544_ - 10, 0xFFFFFFFF, true);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
