// Stand-in for Minecraft's net.minecraft.commands.CommandSource (plain host for the mod; written from the mod's calls).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    CommandSource NULL = new CommandSource() {
        public void m_213846_(Component message) { }
        public boolean acceptsSuccess() { return false; }
        public boolean acceptsFailure() { return false; }
        public boolean shouldInformAdmins() { return false; }
    };

    void m_213846_(Component message); // sendSystemMessage
    boolean acceptsSuccess();
    boolean acceptsFailure();
    boolean shouldInformAdmins();
    default boolean alwaysAccepts() { return false; }
}
