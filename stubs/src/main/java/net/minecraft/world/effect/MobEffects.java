// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

/**
 * Only three of Minecraft's effects are defined.
 */
public final class MobEffects {
    public static final MobEffect f_19597_ = MobEffect.register(2, "slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0)); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19604_ = MobEffect.register(9, "nausea", new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A)); // CONFUSION
    public static final MobEffect f_216964_ = MobEffect.register(33, "darkness", new MobEffect(MobEffectCategory.HARMFUL, 0x292721)); // DARKNESS
}
