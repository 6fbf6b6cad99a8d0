/*
 * Builds an item stack from Items.f_42614_ whose only content is the fixed PAGE_TEXT, split into
 * pages by BookPages.addWrapped and stored under the stack's "pages" tag.
 */
package de.prironor.dreadharvest;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class HushwalkerBook {
    /**
     * Groups of dots and dashes separated by spaces and slashes, ending in a newline; it is kept
     * as one string, and BookPages.addWrapped breaks it across pages, so its length decides the
     * page count.
     */
    private static final String PAGE_TEXT = ".... . .-.. .-.. --- .-.-.- / .. / .- -- / "
        + "..-. .- -... .. .- -. --..-- / - .... . / -.-. .-. . .- - --- .-. / --- ..-. / "
        + "- .... .. ... / -.-. .-. . .- - ..- .-. . .-.-.- / - .... .. ... / "
        + "-.-. .-. . .- - ..- .-. . / .... .- ... / .- / .--. .- ... - .-.-.- / "
        + "-.. --- / -. --- - / -... . .-.. .. . ...- . / .-- .... .- - / .. - / "
        + "... .- -.-- ... .-.-.- / .. - / .. ... / - .-. -.-- .. -. --. / - --- / "
        + "-.. . -.-. . .. ...- . / -.-- --- ..- .-.-.- / .. / -- .- -.. . / .. - "
        + "--..-- / -... ..- - / .. / -.-. .- -. / -. --- / .-.. --- -. --. . .-. / "
        + "-.-. --- -. - .-. --- .-.. / .. - .-.-.- / .. ..-. / -.-- --- ..- / "
        + ".... . .- .-. / .. - ... / ...- --- .. -.-. . --..-- / .-.. . .- ...- . / "
        + ".. -- -- . -.. .. .- - . .-.. -.-- .-.-.-\n";

    private HushwalkerBook() {
    }

    /**
     * Each call builds a new stack with a new page list, so stacks handed out never share pages.
     */
    public static ItemStack create() {
        ItemStack book = new ItemStack(Items.f_42614_);
        ListTag pages = new ListTag();
        BookPages.addWrapped(pages, PAGE_TEXT);
        book.m_41784_().m_128365_("pages", pages);
        return book;
    }
}
