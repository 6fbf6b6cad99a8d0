// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractButton (plain host: a widget pressed by a click or Enter).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, !f_93623_ ? 0xFF2C2C2C : isHovered || isFocused() ? 0xFF7A86C8 : 0xFF6F6F6F);
        graphics.m_280509_(x + 1, y + height - 2, x + width - 1, y + height - 1, 0xFF3A3A3A);
        renderScrollingString(graphics, getFGColor() | 0xFF000000);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (!f_93623_ || !visible) return false;
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
            onPress();
            return true;
        }
        return false;
    }
}
