// Stand-in for Minecraft's GameRules.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing"); // RULE_MOBGRIEFING
    public static final Key<BooleanValue> RULE_DOFIRETICK = new Key<>("doFireTick");
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle");
    public static final List<Key<BooleanValue>> KEYS = List.of(f_46132_, RULE_DOFIRETICK, RULE_DAYLIGHT);

    private final Map<Key<BooleanValue>, BooleanValue> rules = new LinkedHashMap<>();

    public GameRules() {
        for (Key<BooleanValue> key : KEYS) {
            rules.put(key, new BooleanValue(true));
        }
    }

    public BooleanValue getRule(Key<BooleanValue> key) { return rules.get(key); }
    public boolean m_46207_(Key<BooleanValue> key) { return rules.get(key).get(); } // getBoolean

    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        rules.forEach((key, rule) -> tag.m_128359_(key.id, Boolean.toString(rule.value)));
        return tag;
    }

    public void loadFromTag(CompoundTag tag) {
        rules.forEach((key, rule) -> {
            if (tag.m_128441_(key.id)) {
                rule.value = Boolean.parseBoolean(tag.m_128461_(key.id));
            }
        });
    }

    public record Key<T extends Value<T>>(String id) { }

    public abstract static class Value<T extends Value<T>> { }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;
        public BooleanValue(boolean value) { this.value = value; }
        public boolean get() { return value; }
        /**
         * The server argument is ignored; Minecraft also runs the rule's change callback with it.
         */
        public void set(boolean value, MinecraftServer server) { this.value = value; }
    }
}
