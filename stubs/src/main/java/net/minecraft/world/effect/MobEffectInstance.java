// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }

    public MobEffect getEffect() { return effect; }
    public int getAmplifier() { return amplifier; }

    // a stronger instance replaces this one, an equal one extends it
    public boolean update(MobEffectInstance other) {
        if (other.amplifier < amplifier || other.amplifier == amplifier && other.duration <= duration) {
            return false;
        }
        amplifier = other.amplifier;
        duration = other.duration;
        return true;
    }

    /**
     * Only counts the duration down and ignores entity and onUpdate; Minecraft also applies the
     * effect's per-tick action.
     */
    public boolean tick(LivingEntity entity, Runnable onUpdate) { return --duration > 0; }

    /**
     * Omits the Ambient and ShowParticles flags that Minecraft also writes.
     */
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
