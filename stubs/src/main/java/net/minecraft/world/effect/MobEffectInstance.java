// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (plain host for the mod; written from the mod's calls).
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier); }

    public MobEffect getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public String getDescriptionId() { return effect.getDescriptionId(); }

    /** Merges a newly applied instance: a stronger one replaces this one, an equal one extends it. */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) { amplifier = other.amplifier; duration = other.duration; changed = true; }
        else if (other.amplifier == amplifier && other.duration > duration) { duration = other.duration; changed = true; }
        return changed;
    }

    /** One tick of the effect; false once it has run out. */
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        if (duration > 0) duration--;
        return duration > 0;
    }

    public CompoundTag save(CompoundTag tag) {
        tag.putByte("Id", (byte) MobEffect.getId(effect));
        tag.putByte("Amplifier", (byte) amplifier);
        tag.m_128405_("Duration", duration);
        return tag;
    }

    public static MobEffectInstance load(CompoundTag tag) {
        MobEffect effect = MobEffect.byId(tag.getByte("Id") & 0xFF);
        return effect == null ? null : new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.getByte("Amplifier"));
    }

    @Override public String toString() {
        return effect.getDisplayName().getString() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
