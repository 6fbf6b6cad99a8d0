/*
 * Paints semi-transparent torn-paper notches and blood stains over a 192×192 area after any screen
 * whose class name contains "book" has finished rendering. The area is centred horizontally and
 * sits 2 pixels below the top of the GUI. onBookRender works out the area's four edges and passes
 * them to drawTornEdges and then to drawBlood. Both methods place their shapes at fixed offsets
 * from those edges, and drawStain and drawDrop build each shape from three overlapping rectangles.
 * No state is kept and nothing is random, so every frame shows the same pattern.
 */
package de.prironor.dreadharvest.client;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dreadharvest", value = Dist.CLIENT)
public final class ClientBookOverlay {
    /**
     * Size of the decorated area. Every offset below is measured from the edges derived from these
     * two values.
     */
    private static final int BOOK_WIDTH = 192;
    private static final int BOOK_HEIGHT = 192;

    private ClientBookOverlay() {
    }

    @SubscribeEvent
    public static void onBookRender(ScreenEvent.Render.Post event) {
        // The Post event fires after the screen has drawn itself, so everything painted here lies
        // on top of the book's own contents.
        if (!isBookScreen(event.getScreen())) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        GuiGraphics graphics = event.getGuiGraphics();
        int guiWidth = minecraft.m_91268_().m_85445_();
        // Integer division centres the area. For example, a GUI width of 427 gives left = (427 -
        // 192) / 2 = 117 and right = 309.
        int left = (guiWidth - BOOK_WIDTH) / 2;
        int top = 2;
        int right = left + BOOK_WIDTH;
        int bottom = top + BOOK_HEIGHT;

        drawTornEdges(graphics, left, top, right, bottom);
        drawBlood(graphics, left, top, right, bottom);
    }

    private static boolean isBookScreen(Screen screen) {
        // The fully qualified name is used, so a "book" that appears only in the package path also
        // counts as a match.
        String name = screen.getClass().getName().toLowerCase(Locale.ROOT);
        return name.contains("book");
    }

    private static void drawTornEdges(GuiGraphics graphics, int left, int top, int right, int bottom) {
        int tornDarker = 0x77321A10;
        int tornPaper = 0x88E2CF9F;

        // Thirteen notches run down each side, 12 px apart, from top+11 to top+155. The depth is 2
        // + (i*5)%7, which ranges from 2 to 8; for i=3 it is 2 + 15%7 = 3. The right-hand notch
        // sits 3 px lower than the left-hand one.
        for (int i = 0; i < 13; i++) {
            int y = top + 11 + i * 12;
            int depth = 2 + i * 5 % 7;
            graphics.m_280509_(left + 10, y, left + 10 + depth, y + 4, tornDarker);
            graphics.m_280509_(right - 11 - depth, y + 3, right - 11, y + 8, tornDarker);
        }

        // Ten notches run along the top and the bottom, 16 px apart. Since (i*5)%10 is only ever 0
        // or 5, the depth alternates between 4 and 9. Top notches hang downward, and bottom
        // notches rise upward and are shifted 4 px to the right.
        for (int i = 0; i < 10; i++) {
            int x = left + 18 + i * 16;
            int depth = 4 + i * 5 % 10;
            graphics.m_280509_(x, top + 9, x + 6, top + 9 + depth, tornPaper);
            graphics.m_280509_(x + 4, bottom - 10 - depth, x + 11, bottom - 10, tornPaper);
        }
    }

    private static void drawBlood(GuiGraphics graphics, int left, int top, int right, int bottom) {
        int darkBlood = 0xC0440000;
        int blood = 0xD08A0505;
        int lightBlood = 0xB8B20A0A;

        drawStain(graphics, left + 10, top + 24, 18, 8, blood);
        drawStain(graphics, left + 17, top + 31, 9, 24, darkBlood);
        drawStain(graphics, left + 11, top + 60, 13, 7, lightBlood);
        drawStain(graphics, right - 63, bottom - 37, 45, 9, darkBlood);
        drawStain(graphics, right - 41, bottom - 55, 10, 29, blood);
        drawStain(graphics, left + 12, top + 83, 6, 35, 0xAA5A0000);
        drawStain(graphics, right - 18, top + 95, 7, 28, 0xAA5A0000);

        drawDrop(graphics, left + 22, top + 47, 10, darkBlood);
        drawDrop(graphics, left + 18, top + 66, 8, blood);
        drawDrop(graphics, right - 36, bottom - 29, 12, lightBlood);
        drawDrop(graphics, right - 54, bottom - 31, 5, darkBlood);

        // Sixteen small specks. Every third index (0, 3, 6, …) lands near the right edge and the
        // rest near the left edge. For i=3, x = right - 28 - 15%14 = right - 29. y = top + 16 +
        // (i*47)%152 scatters the specks vertically; for i=4, 188%152 = 36, which gives top+52.
        // Specks are 2 to 4 px square.
        for (int i = 0; i < 16; i++) {
            boolean rightSide = i % 3 == 0;
            int x = rightSide ? right - 28 - i * 5 % 14 : left + 8 + i * 7 % 18;
            int y = top + 16 + i * 47 % 152;
            int size = 2 + i % 3;
            int color = i % 2 == 0 ? 0xA66A0000 : 0x88400000;
            graphics.m_280509_(x, y, x + size, y + size, color);
        }
    }

    /**
     * The blob is a union of three rectangles: a full-width band trimmed by 2 px at top and
     * bottom, a narrower full-height band, and a 5-px column at one third of the width that
     * reaches 1 px past both ends. For width 18 and height 8 these are x..x+18 × y+2..y+6,
     * x+3..x+13 × y..y+8, and x+6..x+11 × y-1..y+9.
     */
    private static void drawStain(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y + 2, x + width, y + height - 2, color);
        graphics.m_280509_(x + 3, y, x + width - 5, y + height, color);
        graphics.m_280509_(x + width / 3, y - 1, x + width / 3 + 5, y + height + 1, color);
    }

    /**
     * The drop is a 4-px-wide streak of the given length, a 6-px-wide bulb that overlaps the
     * streak's last 2 px, and a 2-px tip that ends at y+length+5.
     */
    private static void drawDrop(GuiGraphics graphics, int x, int y, int length, int color) {
        graphics.m_280509_(x, y, x + 4, y + length, color);
        graphics.m_280509_(x - 1, y + length - 2, x + 5, y + length + 3, color);
        graphics.m_280509_(x + 1, y + length + 2, x + 3, y + length + 5, color);
    }
}
