// Stand-in for Minecraft's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected final int width, height;
    private final int x, y;
    private Component message;
    protected boolean isHovered;
    public boolean f_93623_ = true; // active
    public boolean visible = true;
    private Tooltip tooltip;
    private int packedFGColor = -1;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        if (!visible) {
            return;
        }
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(graphics, mouseX, mouseY, partialTick);
        if (isHovered && tooltip != null) {
            Font font = Minecraft.m_91087_().f_91062_;
            String text = tooltip.message.getString();
            int textWidth = font.m_92895_(text);
            int tooltipX = mouseX + 12, tooltipY = mouseY - 12;
            if (tooltipX + textWidth + 3 > graphics.guiWidth()) { // left of the mouse where it would leave the screen
                tooltipX = Math.max(mouseX - 12 - textWidth, 4);
            }
            graphics.m_280509_(tooltipX - 3, tooltipY - 3, tooltipX + textWidth + 3, tooltipY + 11, 0xF0100010);
            graphics.m_280056_(font, text, tooltipX, tooltipY, 0xFFFFFFFF, true);
        }
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /**
     * The label is only centred, never clipped or scrolled; the game scrolls a label that is wider
     * than the widget.
     */
    protected void renderScrollingString(GuiGraphics graphics) {
        int color = packedFGColor != -1 ? packedFGColor : f_93623_ ? 0xFFFFFF : 0xA0A0A0;
        Font font = Minecraft.m_91087_().f_91062_;
        graphics.drawCenteredString(font, message.getString(), x + width / 2, y + (height - 8) / 2, color | 0xFF000000);
    }

    public void onClick(double mouseX, double mouseY) {
    }

    /**
     * No click sound is played here, while the game's widget plays one on a successful click.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (f_93623_ && visible && button == 0 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public Component m_6035_() { // getMessage
        return message;
    }

    public void m_93666_(Component message) { // setMessage
        this.message = message;
    }

    public void m_257544_(Tooltip tooltip) { // setTooltip
        this.tooltip = tooltip;
    }

    public void setFGColor(int color) {
        packedFGColor = color;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
