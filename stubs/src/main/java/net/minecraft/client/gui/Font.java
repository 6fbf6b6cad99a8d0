// Stand-in for Minecraft's Font (Java2D metrics of a monospace font).
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    // 8 points: capitals about 7 pixels high and lines about as wide as in the game's own font
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    // fractional metrics, as GuiGraphics draws: a width is the same at every GUI scale
    private final FontRenderContext context = new FontRenderContext(null, false, true);

    public int m_92895_(String text) { // width
        return (int) Math.ceil(awtFont.getStringBounds(text, context).getWidth());
    }
}
