// Stand-in for Minecraft's net.minecraft.client.gui.screens.OptionsSubScreen (plain host: an options page that returns to its parent).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

public class OptionsSubScreen extends Screen {
    protected final Screen lastScreen;
    protected final Options options;

    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        super(title);
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    public void removed() {
        options.save();
    }

    @Override
    public void m_7379_() { // onClose
        minecraft.m_91152_(lastScreen);
    }
}
