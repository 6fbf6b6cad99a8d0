// Stand-in for Brigadier's Suggestions (the suggested texts).
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> texts;

    Suggestions(List<String> texts) {
        this.texts = texts;
    }

    public boolean isEmpty() { return texts.isEmpty(); }
}
