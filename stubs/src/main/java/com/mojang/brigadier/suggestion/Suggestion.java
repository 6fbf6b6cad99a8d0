// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion (plain host; written from the calls).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public class Suggestion {
    private final StringRange range;
    private final String text;

    public Suggestion(StringRange range, String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() { return range; }
    public String getText() { return text; }

    public String apply(String input) {
        return input.substring(0, range.getStart()) + text + input.substring(Math.min(input.length(), range.getEnd()));
    }

    @Override public String toString() { return text; }
}
