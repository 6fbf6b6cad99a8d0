// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public float f_20883_; // yBodyRot
    public float f_20884_; // yBodyRotO
    public float f_20885_; // yHeadRot
    public float f_20886_; // yHeadRotO
    public final WalkAnimationState f_267362_ = new WalkAnimationState(); // walkAnimation
    public int deathTime;
    protected boolean dead;
    protected int lastHurtByPlayerTime;
    protected float lastHurt;
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] handItems = {ItemStack.EMPTY, ItemStack.EMPTY};
    private float health;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type);
        this.health = getMaxHealth();
        this.f_20883_ = this.f_20885_ = m_146908_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_).add(Attributes.f_22284_);
    }

    @Override protected void m_8097_() { } // defineSynchedData

    public double getAttributeValue(Attribute attribute) {
        double value = attributes.getValue(attribute);
        if (attribute == Attributes.f_22279_) {
            MobEffectInstance slow = getEffect(MobEffects.f_19597_);
            if (slow != null) {
                value *= Math.max(0.0, 1.0 - 0.15 * (slow.getAmplifier() + 1));
            }
        }
        return value;
    }
    public float getHealth() { return health; }
    public void setHealth(float newHealth) { health = Mth.m_14036_(newHealth, 0.0f, getMaxHealth()); }
    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
    @Override public boolean m_6084_() { return !isRemoved() && getHealth() > 0.0f; } // isAlive
    public RandomSource m_217043_() { return f_19796_; } // getRandom

    public ItemStack m_21120_(InteractionHand hand) { return handItems[hand.ordinal()]; } // getItemInHand
    public void setItemInHand(InteractionHand hand, ItemStack stack) { handItems[hand.ordinal()] = stack; }

    public boolean m_7292_(MobEffectInstance effect) { // addEffect
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) { activeEffects.put(effect.getEffect(), effect); return true; }
        return old.update(effect);
    }
    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; } // removeEffect
    public void removeAllEffects() { activeEffects.clear(); }
    public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    // walks the blocks between the eyes; air, leaves and glass let sight through
    public boolean m_142582_(Entity other) { // hasLineOfSight
        if (other.m_9236_() != m_9236_()) {
            return false;
        }
        Vec3 from = m_146892_(), to = other.m_146892_();
        double dist = from.distanceTo(to);
        if (dist > 128.0) {
            return false;
        }
        // Samples eight points per block of distance and lets leaves and glass through, whereas
        // Minecraft casts an exact ray against collision shapes, which leaves and glass block.
        int steps = Math.max(1, (int) Math.ceil(dist * 8));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.lerp(to, (double) i / steps);
            BlockPos blockPos = BlockPos.m_274561_(point.f_82479_, point.y, point.f_82481_);
            if (blockPos.equals(last)) {
                continue;
            }
            last = blockPos;
            if (blocksSight(m_9236_().m_8055_(blockPos))) {
                return false;
            }
        }
        return true;
    }

    private static boolean blocksSight(BlockState state) {
        if (state.m_60795_() || !state.blocksMotion()) {
            return false;
        }
        return !(state.m_60734_() instanceof LeavesBlock) && !state.m_60713_(Blocks.f_50058_) && !state.m_60713_(Blocks.f_50185_);
    }

    /**
     * Keeps Minecraft's 20-tick invulnerability window but applies no knockback, shield blocking
     * or invulnerability checks.
     */
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (isRemoved() || getHealth() <= 0.0f || m_9236_().f_46443_) {
            return false;
        }
        boolean fresh = true;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        if (source.getEntity() instanceof Player) {
            lastHurtByPlayerTime = 100;
        }
        if (getHealth() <= 0.0f) {
            playSound(m_5592_(), getSoundVolume(), getVoicePitch());
            die(source);
        } else if (fresh) {
            playSound(m_7975_(source), getSoundVolume(), getVoicePitch());
        }
        return true;
    }

    /**
     * Uses Minecraft's armor formula with zero toughness and skips resistance, enchantments and
     * absorption; for example, 10 damage against 4 armor gives clamp(4 - 5, 0.8, 20) = 0.8, so 10
     * × (1 - 0.8/25) = 9.68 is taken.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        float armor = Mth.m_14107_(getAttributeValue(Attributes.f_22284_));
        float absorbed = Mth.m_14036_(armor - amount / 2.0f, armor * 0.2f, 20.0f);
        amount = amount * (1.0f - absorbed / 25.0f);
        if (amount != 0) {
            setHealth(getHealth() - amount);
        }
    }

    /**
     * Only dropCustomDeathLoot runs, with looting 0; Minecraft also rolls the entity's loot table.
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead) {
            return;
        }
        dead = true;
        if (!m_9236_().f_46443_) {
            m_7472_(source, 0, lastHurtByPlayerTime > 0);
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { } // dropCustomDeathLoot

    public boolean m_7327_(Entity target) { return false; } // doHurtTarget

    protected SoundEvent m_7975_(DamageSource source) { return null; } // getHurtSound
    protected SoundEvent m_5592_() { return null; } // getDeathSound
    protected float getSoundVolume() { return 1.0f; }
    public float getVoicePitch() { return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2f + 1.0f; }

    @Override public void baseTick() {
        super.baseTick();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (lastHurtByPlayerTime > 0) {
            lastHurtByPlayerTime--;
        }
        if (getHealth() <= 0.0f && ++deathTime >= 20) {
            remove(RemovalReason.KILLED);
        }
        if (!m_9236_().f_46443_) {
            activeEffects.values().removeIf(effect -> !effect.tick(this, () -> { }));
        }
    }

    @Override public void tick() {
        super.tick();
        if (isRemoved()) {
            return;
        }
        m_8107_();
        double dx = m_20185_() - xo, dz = m_20189_() - zo;
        f_267362_.update(Math.min((float) Math.sqrt(dx * dx + dz * dz) * 4.0f, 1.0f), 0.4f);
    }

    public void m_8107_() { // aiStep
        if (getHealth() > 0.0f && !m_9236_().f_46443_) {
            serverAiStep();
        }
        travel();
    }

    protected void serverAiStep() { }

    // gravity and momentum; walking is done by the navigation
    protected void travel() {
        Vec3 movement = m_20184_();
        // Gravity is added before the move; Minecraft moves first and subtracts 0.08 afterwards.
        movement = movement.add(0, -0.08, 0);
        if (movement.m_82556_() > 1.0E-8) {
            move(MoverType.SELF, movement);
        }
        movement = m_20184_();
        // 0.546 is Minecraft's default block friction 0.6 times 0.91; the friction of the block
        // underfoot and fluids are ignored.
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(movement.f_82479_ * friction, movement.y * 0.98, movement.f_82481_ * friction);
    }

    /**
     * Minecraft also saves Attributes, AbsorptionAmount and HurtTime; here only health, death time
     * and effects are kept.
     */
    @Override public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.putFloat("Health", getHealth());
        tag.putShort("DeathTime", (short) deathTime);
        if (!activeEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance effect : activeEffects.values()) {
                list.add(effect.save(new CompoundTag()));
            }
            tag.m_128365_("ActiveEffects", list);
        }
    }

    @Override public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("Health")) {
            setHealth(tag.getFloat("Health"));
        }
        deathTime = tag.getShort("DeathTime");
        if (tag.contains("ActiveEffects", Tag.TAG_LIST)) {
            activeEffects.clear();
            ListTag list = tag.getList("ActiveEffects", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.load(list.getCompound(i));
                if (effect != null) {
                    activeEffects.put(effect.getEffect(), effect);
                }
            }
        }
    }
}
