/*
 * Wraps free text into book pages of at most 12 lines of at most 18 characters, appending each
 * finished page to the list tag as one newline-joined string. Words are packed greedily into
 * lines, and oversized words are cut into pieces. Every line passes through addLine, which flushes
 * the shared page buffer when it is full. A last flushPage emits the final partial page.
 */
package de.prironor.dreadharvest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

final class BookPages {
    private static final int MAX_LINE_LENGTH = 18;
    private static final int MAX_LINES_PER_PAGE = 12;

    private BookPages() {}

    static void addWrapped(ListTag pages, String text) {
        List<String> page = new ArrayList<>();
        // Only the whole text is stripped, so blank paragraphs inside it survive as empty lines.
        // Text that is empty after stripping still yields one page holding a single empty line.
        String[] paragraphs = text.strip().replace("\r\n", "\n").split("\n", -1);

        for (String paragraph : paragraphs) {
            paragraph = paragraph.strip();
            if (paragraph.isEmpty()) {
                addLine(pages, page, "");
                continue;
            }

            addParagraph(pages, page, paragraph);
        }

        flushPage(pages, page);
    }

    private static void addParagraph(ListTag pages, List<String> page, String paragraph) {
        StringBuilder line = new StringBuilder();
        for (String word : paragraph.split("\\s+")) {
            if (line.isEmpty()) {
                if (word.length() <= MAX_LINE_LENGTH) {
                    line.append(word);
                } else {
                    addLongWord(pages, page, word);
                }
                continue;
            }

            // The 1 counts the joining space: a 5-character line plus a 12-character word makes 18
            // and still fits.
            if (line.length() + 1 + word.length() <= MAX_LINE_LENGTH) {
                line.append(' ').append(word);
                continue;
            }

            addLine(pages, page, line.toString());
            line.setLength(0);
            if (word.length() <= MAX_LINE_LENGTH) {
                line.append(word);
            } else {
                addLongWord(pages, page, word);
            }
        }

        if (!line.isEmpty()) {
            addLine(pages, page, line.toString());
        }
    }

    /**
     * Cuts in 18-character steps, so a 40-character word becomes lines of 18, 18 and 4. The
     * caller's line stays empty, so the next word starts a new line.
     */
    private static void addLongWord(ListTag pages, List<String> page, String word) {
        for (int index = 0; index < word.length(); index += MAX_LINE_LENGTH) {
            addLine(pages, page, word.substring(index, Math.min(index + MAX_LINE_LENGTH, word.length())));
        }
    }

    private static void addLine(ListTag pages, List<String> page, String line) {
        // Flushing before adding keeps every page at 12 lines or fewer.
        if (page.size() >= MAX_LINES_PER_PAGE) {
            flushPage(pages, page);
        }
        page.add(line);
    }

    private static void flushPage(ListTag pages, List<String> page) {
        if (page.isEmpty()) {
            return;
        }

        pages.add(StringTag.m_129297_(String.join("\n", page)));
        page.clear();
    }
}
