// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (plain host for the mod; draws into a BufferedImage with Java2D at the GUI scale).
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D g;
    private final int guiWidth, guiHeight;

    public GuiGraphics(BufferedImage image, int guiScale) {
        this.g = image.createGraphics();
        this.g.scale(guiScale, guiScale);
        this.g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        this.guiWidth = (image.getWidth() + guiScale - 1) / guiScale;
        this.guiHeight = (image.getHeight() + guiScale - 1) / guiScale;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { // fill
        if (x1 > x2) { int t = x1; x1 = x2; x2 = t; }
        if (y1 > y2) { int t = y1; y1 = y2; y2 = t; }
        if (x1 == x2 || y1 == y2) return;
        g.setColor(new Color(color, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) { // drawString
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        g.setFont(font.awtFont);
        if (dropShadow) {
            int shadow = (color & 0xFCFCFC) >> 2 | color & 0xFF000000;
            g.setColor(new Color(shadow, true));
            g.drawString(text, x + 1, y + 9);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 8);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) { // drawCenteredString
        drawCenteredString(font, text.getString(), centerX, y, color);
    }

    public void flush() {
    }

    public void dispose() {
        g.dispose();
    }
}
