// Stand-in for Minecraft's net.minecraft.world.entity.Mob (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector targetSelector = new GoalSelector();
    protected int f_21364_; // xpReward
    public int ambientSoundTime;
    protected LookControl lookControl;
    protected PathNavigation navigation;
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.navigation = createNavigation(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() { } // registerGoals
    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }
    public LookControl m_21563_() { return lookControl; } // getLookControl
    public PathNavigation m_21573_() { return navigation; } // getNavigation
    public void m_6710_(LivingEntity target) { this.target = target; } // setTarget
    public LivingEntity getTarget() { return target; }
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public int getExperienceReward() { return f_21364_; }
    public int getMaxHeadXRot() { return 40; }
    public int getMaxHeadYRot() { return 75; }
    public int getHeadRotSpeed() { return 10; }
    @Override public float maxUpStep() { return 1.0f; }

    @Override protected void serverAiStep() {
        targetSelector.tick();
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
    }

    @Override public boolean m_7327_(net.minecraft.world.entity.Entity target) { // doHurtTarget
        super.m_7327_(target);
        float damage = getAttributes().hasAttribute(Attributes.f_22281_) ? (float) getAttributeValue(Attributes.f_22281_) : 0.0f;
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    // ---- sounds ----
    protected SoundEvent m_7515_() { return null; } // getAmbientSound
    public int getAmbientSoundInterval() { return 80; }
    public void playAmbientSound() { playSound(m_7515_(), getSoundVolume(), getVoicePitch()); }

    @Override public void baseTick() {
        super.baseTick();
        if (m_6084_() && !m_9236_().f_46443_ && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -getAmbientSoundInterval();
            playAmbientSound();
        }
    }

    // ---- saving ----
    @Override public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        if (tag.m_128441_("PersistenceRequired")) persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
