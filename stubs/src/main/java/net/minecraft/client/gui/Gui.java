// Stand-in for Minecraft's net.minecraft.client.gui.Gui (plain host: the in-game HUD with chat lines, the action bar and a crosshair).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Gui {
    private record ChatLine(String text, int addedTime) {
    }

    private final Minecraft minecraft;
    private final List<ChatLine> chat = new ArrayList<>();
    private Component overlayMessageString;
    private int overlayMessageTime;
    private int tickCount;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessageString = message;
        overlayMessageTime = 60;
    }

    public void addChatMessage(Component message) {
        chat.add(new ChatLine(message.getString(), tickCount));
        if (chat.size() > 100) chat.remove(0);
    }

    public void tick() {
        tickCount++;
        if (overlayMessageTime > 0) overlayMessageTime--;
    }

    public void render(GuiGraphics graphics, float partialTick) {
        Font font = minecraft.f_91062_;
        int w = graphics.guiWidth(), h = graphics.guiHeight();
        graphics.m_280509_(w / 2 - 4, h / 2, w / 2 + 5, h / 2 + 1, 0xFFFFFFFF);
        graphics.m_280509_(w / 2, h / 2 - 4, w / 2 + 1, h / 2 + 5, 0xFFFFFFFF);
        graphics.m_280509_(w / 2 - 91, h - 22, w / 2 + 91, h, 0x90000000);
        if (overlayMessageTime > 0 && overlayMessageString != null) {
            String text = overlayMessageString.getString();
            graphics.m_280056_(font, text, (w - font.m_92895_(text)) / 2, h - 68, 0xFFFFFFFF, true);
        }
        int y = h - 40;
        for (int i = chat.size() - 1; i >= 0 && y > h / 3; i--) {
            ChatLine line = chat.get(i);
            if (tickCount - line.addedTime() > 200) break;
            graphics.m_280509_(0, y - 1, 320, y + 8, 0x80000000);
            graphics.m_280056_(font, line.text(), 2, y, 0xFFFFFFFF, true);
            y -= 9;
        }
    }
}
