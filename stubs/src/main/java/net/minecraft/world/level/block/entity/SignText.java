// Stand-in for Minecraft's net.minecraft.world.level.block.entity.SignText (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

public class SignText {
    private final Component[] messages;
    private final boolean hasGlowingText;

    public SignText() { this(emptyMessages(), false); }

    public SignText(Component[] messages, boolean hasGlowingText) {
        this.messages = messages;
        this.hasGlowingText = hasGlowingText;
    }

    private static Component[] emptyMessages() {
        return new Component[] {Component.m_237119_(), Component.m_237119_(), Component.m_237119_(), Component.m_237119_()};
    }

    public SignText m_276913_(int line, Component text) { // setMessage
        Component[] copy = messages.clone();
        copy[line] = text;
        return new SignText(copy, hasGlowingText);
    }
    public Component getMessage(int line, boolean filtered) { return messages[line]; }
    public Component[] getMessages(boolean filtered) { return messages.clone(); }
    public boolean hasGlowingText() { return hasGlowingText; }
    public SignText setHasGlowingText(boolean glowing) { return new SignText(messages.clone(), glowing); }
    public boolean hasMessage(net.minecraft.world.entity.player.Player player) {
        for (Component c : messages) if (!c.getString().isEmpty()) return true;
        return false;
    }
}
