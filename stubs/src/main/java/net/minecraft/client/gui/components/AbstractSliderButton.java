// Stand-in for Minecraft's AbstractSliderButton.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_; // value

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_(); // updateMessage

    protected abstract void m_5697_(); // applyValue

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        // Filled rectangles stand in for the game's slider textures.
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF3C3C3C);
        int knob = x + (int) (f_93577_ * (width - 8));
        graphics.m_280509_(knob, y, knob + 8, y + height, 0xFF000000);
        graphics.m_280509_(knob + 1, y + 1, knob + 7, y + height - 1, isHovered ? 0xFFB0B0B0 : 0xFF8B8B8B);
        renderScrollingString(graphics);
    }

    /**
     * Only a click sets the value in this stub; the game's slider also follows mouse drags and
     * arrow keys.
     */
    @Override
    public void onClick(double mouseX, double mouseY) {
        double oldValue = f_93577_;
        f_93577_ = Math.max(0.0D, Math.min(1.0D, (mouseX - (getX() + 4)) / (width - 8)));
        if (oldValue != f_93577_) {
            m_5697_();
        }
        m_5695_();
    }
}
