// Stand-in for Minecraft's BookViewScreen (shows a written book's pages).
package net.minecraft.client.gui.screens.inventory;

import com.google.gson.*;
import java.util.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class BookViewScreen extends Screen {
    private final BookAccess bookAccess;
    private int currentPage;
    private Button forwardButton, backButton;

    public BookViewScreen(BookAccess bookAccess) {
        super(Component.m_237113_(bookAccess.title()));
        this.bookAccess = bookAccess;
    }

    private void setPage(int page) {
        currentPage = Math.max(0, Math.min(page, bookAccess.pages().size() - 1));
        forwardButton.visible = currentPage < bookAccess.pages().size() - 1;
        backButton.visible = currentPage > 0;
    }

    @Override
    protected void m_7856_() { // init
        int x = (f_96543_ - 192) / 2;
        addButton("Done", f_96543_ / 2 - 100, 196, 200, 20, button -> m_7379_());
        forwardButton = addButton(">", x + 116, 159, 23, 13, button -> setPage(currentPage + 1));
        backButton = addButton("<", x + 43, 159, 23, 13, button -> setPage(currentPage - 1));
        setPage(currentPage);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        m_280273_(graphics);
        int x = (f_96543_ - 192) / 2, y = 30;
        // Flat rectangles stand in for the game's book texture.
        graphics.m_280509_(x + 20, 2, x + 172, 184, 0xFF5B3A1E);
        graphics.m_280509_(x + 24, 6, x + 168, 180, 0xFFEDE2C0);
        int count = bookAccess.pages().size();
        String indicator = "Page " + (currentPage + 1) + " of " + Math.max(1, count);
        graphics.m_280056_(f_96547_, indicator, x + 148 - f_96547_.m_92895_(indicator), 18, 0xFF000000, false);
        String text = count == 0 ? "" : plainText(bookAccess.pages().get(currentPage));
        for (String paragraph : text.split("\n")) {
            String row = "";
            for (String word : paragraph.split(" ")) {
                // Words are wrapped only at spaces, so a word wider than the page runs past its
                // edge, where the game breaks it; rows are not capped at the page's height either.
                if (!row.isEmpty() && f_96547_.m_92895_(row + " " + word) > 114) {
                    graphics.m_280056_(f_96547_, row, x + 36, y, 0xFF000000, false);
                    y += 9;
                    row = word;
                } else {
                    row = row.isEmpty() ? word : row + " " + word;
                }
            }
            graphics.m_280056_(f_96547_, row, x + 36, y, 0xFF000000, false);
            y += 9;
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private static String plainText(String json) {
        try {
            StringBuilder out = new StringBuilder();
            appendText(JsonParser.parseString(json), out);
            return out.toString();
        } catch (RuntimeException notJson) {
            return json;
        }
    }

    /**
     * Only plain strings, text fields and extra lists are read; styles, translations and other
     * component kinds are dropped, where the game renders them with their formatting.
     */
    private static void appendText(JsonElement element, StringBuilder out) {
        if (element.isJsonPrimitive()) {
            out.append(element.getAsString());
        } else if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(child -> appendText(child, out));
        } else if (element instanceof JsonObject object) {
            if (object.has("text")) {
                out.append(object.get("text").getAsString());
            }
            if (object.has("extra")) {
                appendText(object.get("extra"), out);
            }
        }
    }

    public record BookAccess(String title, List<String> pages) {
        public static BookAccess fromItem(ItemStack stack) {
            CompoundTag tag = stack.m_41783_();
            ListTag list = tag.getList("pages", 8);
            List<String> pages = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                pages.add(list.m_128778_(i));
            }
            return new BookAccess(tag.m_128461_("title"), pages);
        }
    }
}
