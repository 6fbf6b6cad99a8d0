// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.BookViewScreen (plain host: shows a written book's pages).
package net.minecraft.client.gui.screens.inventory;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class BookViewScreen extends Screen {
    public static final int PAGE_TEXT_X_OFFSET = 36, PAGE_TEXT_Y_OFFSET = 30;
    private final BookAccess bookAccess;
    private int currentPage;
    private Button forwardButton, backButton;

    public BookViewScreen(BookAccess bookAccess) {
        super(Component.m_237113_(bookAccess.getTitle()));
        this.bookAccess = bookAccess;
    }

    public boolean setPage(int page) {
        int clamped = Math.max(0, Math.min(page, bookAccess.getPageCount() - 1));
        if (clamped == currentPage) return false;
        currentPage = clamped;
        updateButtonVisibility();
        return true;
    }

    @Override
    protected void m_7856_() { // init
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> m_7379_()).m_252987_(f_96543_ / 2 - 100, 196, 200, 20).m_253136_());
        int x = (f_96543_ - 192) / 2;
        forwardButton = m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> setPage(currentPage + 1)).m_252987_(x + 116, 159, 23, 13).m_253136_());
        backButton = m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> setPage(currentPage - 1)).m_252987_(x + 43, 159, 23, 13).m_253136_());
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        if (forwardButton == null) return;
        forwardButton.visible = currentPage < bookAccess.getPageCount() - 1;
        backButton.visible = currentPage > 0;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 266) return setPage(currentPage - 1);
        if (keyCode == 267) return setPage(currentPage + 1);
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        m_280273_(graphics);
        int x = (f_96543_ - 192) / 2, y = 2;
        graphics.m_280509_(x + 20, y, x + 172, y + 182, 0xFF5B3A1E);
        graphics.m_280509_(x + 24, y + 4, x + 168, y + 178, 0xFFEDE2C0);
        int count = Math.max(1, bookAccess.getPageCount());
        String indicator = "Page " + (currentPage + 1) + " of " + count;
        graphics.m_280056_(f_96547_, indicator, x - f_96547_.m_92895_(indicator) + 192 - 44, 18, 0xFF000000, false);
        String text = bookAccess.getPageCount() == 0 ? "" : bookAccess.getPageRaw(currentPage).getString();
        int line = 0;
        for (String row : wrap(text, 114)) {
            if (line >= 128 / 9) break;
            graphics.m_280056_(f_96547_, row, x + PAGE_TEXT_X_OFFSET, PAGE_TEXT_Y_OFFSET + line++ * 9, 0xFF000000, false);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private List<String> wrap(String text, int width) {
        List<String> rows = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder row = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = row.isEmpty() ? word : row + " " + word;
                if (!row.isEmpty() && f_96547_.m_92895_(candidate) > width) {
                    rows.add(row.toString());
                    row = new StringBuilder(word);
                } else {
                    row = new StringBuilder(candidate);
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }

    public interface BookAccess {
        int getPageCount();

        Component getPageRaw(int page);

        default String getTitle() {
            return "";
        }

        static BookAccess fromItem(ItemStack stack) {
            return new WrittenBookAccess(stack);
        }
    }

    public static class WrittenBookAccess implements BookAccess {
        private final List<String> pages = new ArrayList<>();
        private final String title;

        public WrittenBookAccess(ItemStack stack) {
            CompoundTag tag = stack.m_41783_();
            title = tag == null ? "" : tag.m_128461_("title");
            if (tag != null) {
                ListTag list = tag.getList("pages", 8);
                for (int i = 0; i < list.size(); i++) pages.add(list.m_128778_(i));
            }
        }

        @Override
        public int getPageCount() {
            return pages.size();
        }

        @Override
        public Component getPageRaw(int page) {
            return Component.m_237113_(plainText(pages.get(page)));
        }

        @Override
        public String getTitle() {
            return title;
        }

        static String plainText(String json) {
            try {
                StringBuilder out = new StringBuilder();
                appendText(JsonParser.parseString(json), out);
                return out.toString();
            } catch (RuntimeException notJson) {
                return json;
            }
        }

        private static void appendText(JsonElement element, StringBuilder out) {
            if (element.isJsonPrimitive()) {
                out.append(element.getAsString());
            } else if (element.isJsonArray()) {
                element.getAsJsonArray().forEach(e -> appendText(e, out));
            } else if (element.isJsonObject()) {
                var object = element.getAsJsonObject();
                if (object.has("text")) out.append(object.get("text").getAsString());
                else if (object.has("translate")) out.append(object.get("translate").getAsString());
                if (object.has("extra")) appendText(object.get("extra"), out);
            }
        }
    }
}
