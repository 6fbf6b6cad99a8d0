// Stand-in for Minecraft's net.minecraft.world.level.GameRules (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<Key<?>, Boolean> DEFAULTS = new LinkedHashMap<>();
    public static final Key<BooleanValue> RULE_DOFIRETICK = register("doFireTick", true);
    public static final Key<BooleanValue> f_46132_ = register("mobGriefing", true); // RULE_MOBGRIEFING
    public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", true);
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = register("doMobSpawning", true);
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = register("keepInventory", false);

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        DEFAULTS.forEach((k, v) -> rules.put(k, new BooleanValue(v)));
    }

    private static Key<BooleanValue> register(String id, boolean def) {
        Key<BooleanValue> key = new Key<>(id);
        DEFAULTS.put(key, def);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) { return (T) rules.get(key); }
    public boolean m_46207_(Key<BooleanValue> key) { return getRule(key).get(); } // getBoolean

    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        rules.forEach((k, v) -> tag.m_128359_(k.getId(), v.serialize()));
        return tag;
    }

    public void loadFromTag(CompoundTag tag) {
        rules.forEach((k, v) -> { if (tag.m_128441_(k.getId())) v.deserialize(tag.m_128461_(k.getId())); });
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        public Key(String id) { this.id = id; }
        public String getId() { return id; }
        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract String serialize();
        protected abstract void deserialize(String value);
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;
        public BooleanValue(boolean value) { this.value = value; }
        public boolean get() { return value; }
        public void set(boolean value, MinecraftServer server) { this.value = value; }
        @Override public String serialize() { return Boolean.toString(value); }
        @Override protected void deserialize(String v) { value = Boolean.parseBoolean(v); }
        @Override public String toString() { return serialize(); }
    }
}
