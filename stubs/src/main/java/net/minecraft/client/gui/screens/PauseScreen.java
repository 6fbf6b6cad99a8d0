// Stand-in for Minecraft's PauseScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237113_(showPauseMenu ? "Game Menu" : "Game Paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void m_7856_() { // init
        if (!showPauseMenu) {
            return;
        }
        // Only three buttons are built in this stub; the game's menu also has advancements,
        // statistics, feedback, LAN and other entries.
        int x = f_96543_ / 2 - 102, y = f_96544_ / 4 + 8;
        addButton("Back to Game", x, y, 204, 20, button -> minecraft.m_91152_(null));
        addButton("Options...", x, y + 24, 204, 20, button -> minecraft.m_91152_(new SoundOptionsScreen(this, minecraft.f_91066_)));
        addButton("Save and Quit to Title", x, y + 48, 204, 20, button -> {
            minecraft.disconnect();
            minecraft.m_91152_(new TitleScreen());
        });
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        if (showPauseMenu) {
            m_280273_(graphics);
        }
        graphics.m_280653_(f_96547_, title, f_96543_ / 2, showPauseMenu ? 40 : 10, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
