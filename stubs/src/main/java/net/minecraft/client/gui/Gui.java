// Stand-in for Minecraft's Gui (HUD: chat lines, action bar, crosshair).
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Gui {
    private record ChatLine(String text, int addedTime) {
    }

    private final Minecraft minecraft;
    private final List<ChatLine> chat = new ArrayList<>();
    private String overlayMessage;
    private int overlayMessageTime;
    private int tickCount;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * animateColor is ignored in this stub; in the game it makes the action bar text cycle through
     * colours.
     */
    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessage = message.getString();
        overlayMessageTime = 60;
    }

    public void addChatMessage(Component message) {
        chat.add(new ChatLine(message.getString(), tickCount));
    }

    public void tick() {
        tickCount++;
        if (overlayMessageTime > 0) {
            overlayMessageTime--;
        }
    }

    public void render(GuiGraphics graphics, float partialTick) {
        Font font = minecraft.f_91062_;
        int guiWidth = graphics.guiWidth(), guiHeight = graphics.guiHeight();
        // The crosshair and hotbar are plain filled rectangles here, where the game draws them
        // from textures.
        graphics.m_280509_(guiWidth / 2 - 4, guiHeight / 2, guiWidth / 2 + 5, guiHeight / 2 + 1, 0xFFFFFFFF);
        graphics.m_280509_(guiWidth / 2, guiHeight / 2 - 4, guiWidth / 2 + 1, guiHeight / 2 + 5, 0xFFFFFFFF);
        graphics.m_280509_(guiWidth / 2 - 91, guiHeight - 22, guiWidth / 2 + 91, guiHeight, 0x90000000);
        if (overlayMessageTime > 0) {
            graphics.drawCenteredString(font, overlayMessage, guiWidth / 2, guiHeight - 68, 0xFFFFFFFF);
        }
        int y = guiHeight - 40;
        for (int i = chat.size() - 1; i >= 0 && y > guiHeight / 3 && tickCount - chat.get(i).addedTime() <= 200; i--, y -= 9) {
            graphics.m_280509_(0, y - 1, 320, y + 8, 0x80000000);
            graphics.m_280056_(font, chat.get(i).text(), 2, y, 0xFFFFFFFF, true);
        }
    }
}
