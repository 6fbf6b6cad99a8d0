// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (plain host for the mod; written from the mod's calls).
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class MobEffect {
    private static final Map<Integer, MobEffect> BY_ID = new HashMap<>();
    private final MobEffectCategory category;
    private final int color;
    int id = -1;
    String name = "unknown";

    public MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    static <T extends MobEffect> T register(int id, String name, T effect) {
        effect.id = id;
        effect.name = name;
        BY_ID.put(id, effect);
        return effect;
    }

    public static MobEffect byId(int id) { return BY_ID.get(id); }
    public static int getId(MobEffect effect) { return effect.id; }
    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
    public String getDescriptionId() { return "effect.minecraft." + name; }
    public Component getDisplayName() { return Component.m_237115_(getDescriptionId()); }
    @Override public String toString() { return "minecraft:" + name; }
}
