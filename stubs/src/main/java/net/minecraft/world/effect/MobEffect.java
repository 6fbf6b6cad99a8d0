// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.network.chat.Component;

public class MobEffect {
    private static final Map<Integer, MobEffect> BY_ID = new HashMap<>();
    private int id;
    private String name;

    /**
     * Category and color are dropped here; Minecraft's effect keeps both.
     */
    protected MobEffect(MobEffectCategory category, int color) { }

    static MobEffect register(int id, String name, MobEffect effect) {
        effect.id = id;
        effect.name = name;
        BY_ID.put(id, effect);
        return effect;
    }

    public static MobEffect byId(int id) { return BY_ID.get(id); }
    public static int getId(MobEffect effect) { return effect.id; }
    public Component getDisplayName() { return Component.m_237115_("effect.minecraft." + name); }
}
