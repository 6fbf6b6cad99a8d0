// Stand-in for Minecraft's SoundOptionsScreen (a volume slider per sound category).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;

public class SoundOptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public SoundOptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237113_("Music & Sounds"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void m_7856_() { // init
        // Only volume sliders and Done are built in this stub; the game's screen also holds the
        // sound device and subtitle options.
        int left = f_96543_ / 2 - 155, i = 0;
        m_142416_(options.getSoundSourceOptionInstance(SoundSource.MASTER).createButton(options, left, 24, 310));
        for (SoundSource source : SoundSource.values()) {
            if (source == SoundSource.MASTER) {
                continue;
            }
            m_142416_(options.getSoundSourceOptionInstance(source).createButton(options, left + i % 2 * 160, 46 + i / 2 * 22, 150));
            i++;
        }
        addButton("Done", f_96543_ / 2 - 100, f_96544_ - 27, 200, 20, button -> m_7379_());
    }

    @Override
    public void m_7379_() { // onClose
        minecraft.m_91152_(lastScreen);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, title, f_96543_ / 2, 8, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
