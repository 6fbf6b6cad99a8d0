// Stand-in for Minecraft's GuiGraphics (Java2D drawing at the GUI scale).
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D graphics;
    private final int guiWidth, guiHeight;

    public GuiGraphics(BufferedImage image, int guiScale) {
        this(image.createGraphics(), (image.getWidth() + guiScale - 1) / guiScale, (image.getHeight() + guiScale - 1) / guiScale);
        this.graphics.scale(guiScale, guiScale);
    }

    // draws through the given Java2D graphics in its own units (the name tags in the world)
    public GuiGraphics(Graphics2D graphics, int guiWidth, int guiHeight) {
        this.graphics = graphics;
        this.graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { // fill
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) { // drawString
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        graphics.setFont(font.awtFont);
        if (dropShadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(text, x + 1, y + 9);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 8);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) { // drawCenteredString
        drawCenteredString(font, text.getString(), centerX, y, color);
    }

    /**
     * Empty because every call here draws at once through Java2D; in the game, flush draws the
     * batched buffers.
     */
    public void flush() {
    }

    public void dispose() {
        graphics.dispose();
    }
}
