// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    protected int f_21364_; // xpReward
    private int ambientSoundTime;
    private final LookControl lookControl;
    private final PathNavigation navigation;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.navigation = new GroundPathNavigation(this, level);
        if (level != null && !level.f_46443_) {
            m_8099_();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() { } // registerGoals
    public LookControl m_21563_() { return lookControl; } // getLookControl
    public PathNavigation m_21573_() { return navigation; } // getNavigation
    public void m_6710_(LivingEntity target) { this.target = target; } // setTarget
    public LivingEntity getTarget() { return target; }
    public void m_21530_() { } // setPersistenceRequired
    @Override public float maxUpStep() { return 1.0f; }

    /**
     * No target selector, move control or jump control runs, and goals are reselected every tick
     * rather than every other tick as in the game.
     */
    @Override protected void serverAiStep() {
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
    }

    /**
     * Deals only attack damage; the game's mob also applies knockback and enchantments.
     */
    @Override public boolean m_7327_(Entity target) { // doHurtTarget
        return target.m_6469_(m_269291_().m_269333_(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    protected SoundEvent m_7515_() { return null; } // getAmbientSound
    public void playAmbientSound() { playSound(m_7515_(), getSoundVolume(), getVoicePitch()); }

    @Override public void baseTick() {
        super.baseTick();
        if (m_6084_() && !m_9236_().f_46443_ && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            playAmbientSound();
        }
    }
}
