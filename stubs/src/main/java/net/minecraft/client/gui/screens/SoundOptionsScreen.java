// Stand-in for Minecraft's net.minecraft.client.gui.screens.SoundOptionsScreen (plain host: a volume slider per sound category and Done).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;

public class SoundOptionsScreen extends OptionsSubScreen {
    public SoundOptionsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.m_237113_("Music & Sounds"));
    }

    @Override
    protected void m_7856_() { // init
        int y = 24, i = 0;
        m_142416_(options.getSoundSourceOptionInstance(SoundSource.MASTER).createButton(options, f_96543_ / 2 - 155, y, 310));
        for (SoundSource source : SoundSource.values()) {
            if (source == SoundSource.MASTER) continue;
            int x = f_96543_ / 2 - 155 + (i % 2) * 160;
            m_142416_(options.getSoundSourceOptionInstance(source).createButton(options, x, y + 22 + (i / 2) * 22, 150));
            i++;
        }
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> {
            options.save();
            minecraft.m_91152_(lastScreen);
        }).m_252987_(f_96543_ / 2 - 100, f_96544_ - 27, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, title, f_96543_ / 2, 8, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
