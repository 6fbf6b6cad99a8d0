/*
 * A hostile monster whose server-side behaviour is chosen on each update by a phase. That phase is
 * either a forced value held in synced data or one read for the target player from
 * HushwalkerPhaseManager, and ritual-summoned fights take a separate branch. The update method
 * picks a player and routes to one of four behaviours: phase one or two stalking, which relocates
 * to ground spots; the phase three hunt, which chases, breaks blocks and sends glitch packets; or
 * a disguise trap. Several int counters throttle teleports, scares, hits and block breaks. Phase,
 * disguise and ritual state are synced and saved to NBT, and the drop hook triggers spawn
 * suppression and, for ritual fights, a signed book.
 */
package de.prironor.dreadharvest;

import de.prironor.dreadharvest.registry.ModSounds;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegistryObject;

public class HorrorCreature extends Monster {
    /**
     * NBT key for the forced phase. It is written as 0 when no phase is forced and applied on load
     * only when above zero.
     */
    public static final String FORCED_PHASE_TAG = "DreadHarvestForcedPhase";
    /**
     * NBT key for the ritual flag; public, unlike the other keys below.
     */
    public static final String RITUAL_SUMMONED_TAG = "DreadHarvestRitualSummoned";

    private static final String PHASE_THREE_HUNTING_TAG = "DreadHarvestPhaseThreeHunting";
    private static final String RITUAL_OWNER_TAG = "DreadHarvestRitualOwner";
    private static final String DISGUISED_TAG = "DreadHarvestDisguised";
    private static final String DISGUISE_UUID_TAG = "DreadHarvestDisguiseUuid";
    private static final String DISGUISE_NAME_TAG = "DreadHarvestDisguiseName";

    /**
     * Synced fields. VISUAL_PHASE is the phase currently shown (1 to 3). FORCED_PHASE overrides
     * the per-player phase when above 0. The three disguise fields carry the borrowed identity so
     * clients receive it.
     */
    private static final EntityDataAccessor<Integer> VISUAL_PHASE = SynchedEntityData.m_135353_(HorrorCreature.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> FORCED_PHASE = SynchedEntityData.m_135353_(HorrorCreature.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DISGUISED = SynchedEntityData.m_135353_(HorrorCreature.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Optional<UUID>> DISGUISE_UUID = SynchedEntityData.m_135353_(HorrorCreature.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<String> DISGUISE_NAME = SynchedEntityData.m_135353_(HorrorCreature.class, EntityDataSerializers.f_135030_);

    /**
     * Countdown counters, each lowered by one when its handler runs. scareCooldown, stalkCooldown
     * and blockBreakCooldown tick only inside their own handlers, so they pause while those
     * handlers are skipped. attackLookCooldown and ritualTeleportCooldown tick on every server
     * update. stalkCooldown is shared by phases one and two.
     */
    private int scareCooldown;
    private int stalkCooldown;
    private int attackLookCooldown;
    private int blockBreakCooldown;
    private int ritualTeleportCooldown;
    /**
     * True once phase three has switched from lurking to chasing. It is reset when phase one or
     * two runs, when a forced phase below 3 is set, when a ritual starts, or when a disguise is
     * applied.
     */
    private boolean phaseThreeHunting;
    /**
     * Ritual-fight state. ritualOwner is only an id, resolved on each update; when it is null or
     * the player cannot be found, the nearest player is used instead.
     */
    private boolean ritualSummoned;
    private UUID ritualOwner;

    public HorrorCreature(EntityType<? extends HorrorCreature> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 25;
    }

    /**
     * Attribute builder that extends the base Monster set with six fixed values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 72.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22281_, 9.0D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22278_, 0.45D);
    }

    /**
     * Uses the same three block tests on pos, the block above and the block below as
     * canRitualStand, and also rejects peaceful difficulty.
     */
    public static boolean canSpawn(EntityType<HorrorCreature> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return level.m_46791_() != Difficulty.PEACEFUL
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults: visual phase 1, forced phase 0 (none), not disguised, with an empty id and an
        // empty name.
        this.f_19804_.m_135372_(VISUAL_PHASE, 1);
        this.f_19804_.m_135372_(FORCED_PHASE, 0);
        this.f_19804_.m_135372_(DISGUISED, false);
        this.f_19804_.m_135372_(DISGUISE_UUID, Optional.empty());
        this.f_19804_.m_135372_(DISGUISE_NAME, "");
    }

    public int getVisualPhase() {
        return this.f_19804_.m_135370_(VISUAL_PHASE);
    }

    public boolean isDisguised() {
        return this.f_19804_.m_135370_(DISGUISED);
    }

    public Optional<UUID> getDisguiseUuid() {
        return this.f_19804_.m_135370_(DISGUISE_UUID);
    }

    public String getDisguiseName() {
        return this.f_19804_.m_135370_(DISGUISE_NAME);
    }

    /**
     * Poses as the given player. It stores the id and name in synced data, shows phase 3, ends any
     * hunt, clears the target and sets the custom name. A null id, a null name or a blank name is
     * ignored, so a half-filled disguise is never stored.
     */
    public void setPhaseThreeDisguise(UUID uuid, String name) {
        if (uuid == null || name == null || name.isBlank()) {
            return;
        }

        this.f_19804_.m_135381_(DISGUISED, true);
        this.f_19804_.m_135381_(DISGUISE_UUID, Optional.of(uuid));
        this.f_19804_.m_135381_(DISGUISE_NAME, name);
        this.f_19804_.m_135381_(VISUAL_PHASE, 3);
        this.phaseThreeHunting = false;
        this.m_6710_(null);
        this.m_6593_(Component.m_237113_(name));
        this.m_20340_(true);
    }

    /**
     * Undoes setPhaseThreeDisguise field by field. It returns early when not disguised, so the
     * calls made on every phase one or two update write nothing.
     */
    private void clearDisguise() {
        if (!this.isDisguised()) {
            return;
        }
        this.f_19804_.m_135381_(DISGUISED, false);
        this.f_19804_.m_135381_(DISGUISE_UUID, Optional.empty());
        this.f_19804_.m_135381_(DISGUISE_NAME, "");
        this.m_6593_(null);
        this.m_20340_(false);
    }

    /**
     * Pins the phase regardless of the player's own phase. Values are clamped, so 0 becomes 1 and
     * 7 becomes 3. It also cancels any ritual fight. Phases 1 and 2 end the hunt and the disguise,
     * while phase 3 keeps both.
     */
    public void setForcedPhase(int phase) {
        int clamped = Math.max(1, Math.min(3, phase));
        this.f_19804_.m_135381_(FORCED_PHASE, clamped);
        this.f_19804_.m_135381_(VISUAL_PHASE, clamped);
        this.ritualSummoned = false;
        this.ritualOwner = null;
        if (clamped != 3) {
            this.phaseThreeHunting = false;
            this.clearDisguise();
        }
    }

    /**
     * Starts a ritual fight. It resets the forced phase to 0, drops any disguise and shows phase
     * 3. A null owner means the fight targets the nearest player.
     */
    public void setRitualSummoned(UUID owner) {
        this.ritualSummoned = true;
        this.ritualOwner = owner;
        this.phaseThreeHunting = false;
        this.clearDisguise();
        this.f_19804_.m_135381_(FORCED_PHASE, 0);
        this.f_19804_.m_135381_(VISUAL_PHASE, 3);
        this.m_21530_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The disguise id, the disguise name and the ritual owner are written only when present,
        // so loading treats an absent key as no value.
        super.m_7380_(tag);
        tag.m_128405_(FORCED_PHASE_TAG, this.f_19804_.m_135370_(FORCED_PHASE));
        tag.m_128379_(PHASE_THREE_HUNTING_TAG, this.phaseThreeHunting);
        tag.m_128379_(RITUAL_SUMMONED_TAG, this.ritualSummoned);
        tag.m_128379_(DISGUISED_TAG, this.isDisguised());
        this.getDisguiseUuid().ifPresent(uuid -> tag.m_128362_(DISGUISE_UUID_TAG, uuid));
        if (!this.getDisguiseName().isBlank()) {
            tag.m_128359_(DISGUISE_NAME_TAG, this.getDisguiseName());
        }
        if (this.ritualOwner != null) {
            tag.m_128362_(RITUAL_OWNER_TAG, this.ritualOwner);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A stored 0 means no phase was forced
        if (tag.m_128441_(FORCED_PHASE_TAG) && tag.m_128451_(FORCED_PHASE_TAG) > 0) {
            // setForcedPhase clears ritualSummoned and ritualOwner, so both are read only after
            // this call or they would be wiped.
            this.setForcedPhase(tag.m_128451_(FORCED_PHASE_TAG));
        }
        // Read after the forced phase so the stored value wins over the reset that setForcedPhase
        // applies below phase 3. A restored disguise then sets it to false again.
        this.phaseThreeHunting = tag.m_128471_(PHASE_THREE_HUNTING_TAG);
        this.ritualSummoned = tag.m_128471_(RITUAL_SUMMONED_TAG);
        // A disguise is restored only when both the flag and the id are stored. If the name reads
        // back blank, setPhaseThreeDisguise leaves the creature undisguised.
        if (tag.m_128471_(DISGUISED_TAG) && tag.m_128403_(DISGUISE_UUID_TAG)) {
            this.setPhaseThreeDisguise(tag.m_128342_(DISGUISE_UUID_TAG), tag.m_128461_(DISGUISE_NAME_TAG));
        } else {
            this.clearDisguise();
        }
        if (tag.m_128403_(RITUAL_OWNER_TAG)) {
            this.ritualOwner = tag.m_128342_(RITUAL_OWNER_TAG);
        }
    }

    @Override
    protected void m_8099_() {
        // Only floating, strolling and looking goals are registered; chasing, hitting and
        // teleporting are driven by hand in the update method.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.86D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 18.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8107_() {
        // The phase logic runs after the parent update and only on the server.
        super.m_8107_();
        // Client copies stop here and rely on the synced phase and disguise fields.
        if (this.m_9236_().f_46443_ || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // These two counters tick on every server update, even when no player is near.
        if (this.attackLookCooldown > 0) {
            this.attackLookCooldown--;
        }
        if (this.ritualTeleportCooldown > 0) {
            this.ritualTeleportCooldown--;
        }

        // Only a ServerPlayer result is kept; any other result, or none, leaves target null.
        ServerPlayer target = serverLevel.m_45930_(this, 52.0D) instanceof ServerPlayer serverPlayer
                ? serverPlayer
                : null;

        // The ritual branch comes before the null check because handleRitualFight can still chase
        // its owner when no nearest player is found.
        if (this.ritualSummoned) {
            this.handleRitualFight(serverLevel, target);
            return;
        }

        if (target == null) {
            return;
        }

        this.stareAtPlayer(target);

        // A forced phase above 0 wins. For example, forced 0 with the player at phase 2 gives
        // phase 2, while forced 1 gives phase 1 whatever the player's phase is.
        int phase = this.f_19804_.m_135370_(FORCED_PHASE) > 0
                ? this.f_19804_.m_135370_(FORCED_PHASE)
                : HushwalkerPhaseManager.getPhase(target);
        this.f_19804_.m_135381_(VISUAL_PHASE, phase);

        // Phases one and two end any hunt and disguise on every update, while phase three keeps
        // them. Any other value from the phase manager falls through to the scare-only branch.
        if (phase == 1) {
            this.phaseThreeHunting = false;
            this.clearDisguise();
            this.phaseOneStalk(serverLevel, target);
        } else if (phase == 2) {
            this.phaseThreeHunting = false;
            this.clearDisguise();
            this.phaseTwoStalk(serverLevel, target);
            this.handleNearbyScare();
        } else if (phase == 3) {
            this.phaseThreeHunt(serverLevel, target);
        } else {
            this.handleNearbyScare();
        }
    }

    private void handleNearbyScare() {
        // The counter is lowered before any test, so after a scare nothing happens for 220 to 379
        // calls. While no player within 18.0 passes the m_142582_ check, the test repeats on every
        // call.
        if (this.scareCooldown > 0) {
            this.scareCooldown--;
            return;
        }

        Player nearbyPlayer = this.m_9236_().m_45930_(this, 18.0D);
        if (nearbyPlayer != null && this.m_142582_(nearbyPlayer)) {
            nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
            nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
            // Pitch ranges from 0.72 to 0.90, and the volume goes through the configured scale.
            this.m_9236_().m_5594_(null, nearbyPlayer.m_20183_(), this.randomHorrorSound().get(), SoundSource.HOSTILE, DreadHarvestEvents.configuredSoundVolume(0.9F), 0.72F + this.f_19796_.m_188501_() * 0.18F);
            this.scareCooldown = 220 + this.f_19796_.m_188503_(160);
        }
    }

    private void handleRitualFight(ServerLevel level, ServerPlayer nearestPlayer) {
        // Prefers the ritual owner when it resolves to a ServerPlayer in this level, and otherwise
        // uses the nearest player. When neither exists, it clears the target and does nothing
        // more.
        this.f_19804_.m_135381_(VISUAL_PHASE, 3);

        Player ownerPlayer = this.ritualOwner == null ? null : level.m_46003_(this.ritualOwner);
        ServerPlayer target = ownerPlayer instanceof ServerPlayer owner
                ? owner
                : nearestPlayer;

        // An owner that fails m_6084_ falls back to nearestPlayer, which may itself be null.
        if (target == null || !target.m_6084_()) {
            target = nearestPlayer;
        }

        if (target == null) {
            this.m_6710_(null);
            return;
        }

        this.stareAtPlayer(target);
        this.m_6710_(target);
        this.m_21563_().m_24960_(target, 32.0F, 32.0F);
        this.m_21573_().m_5624_(target, 1.28D);

        double distance = this.m_20270_(target);
        // Teleports only when off cooldown and more than 5 blocks away. Beyond 12 blocks it always
        // teleports; between 5 and 12 it has a 3.5% chance per update. For example, at distance 8
        // with cooldown 0, about one update in 29 teleports.
        if (this.ritualTeleportCooldown <= 0 && distance > 5.0D && (distance > 12.0D || this.f_19796_.m_188501_() < 0.035F)) {
            this.teleportBehind(level, target);
        }

        // Deals a 4.0 hit within 3 blocks and then waits 24 updates. attackLookCooldown is shared
        // with the phase three hunt.
        if (this.attackLookCooldown <= 0 && distance <= 3.0D && this.m_142582_(target)) {
            target.m_6469_(this.m_269291_().m_269333_(this), 4.0F);
            level.m_5594_(null, target.m_20183_(), ModSounds.HORROR_05.get(), SoundSource.HOSTILE, DreadHarvestEvents.configuredSoundVolume(0.8F), 0.8F + this.f_19796_.m_188501_() * 0.18F);
            this.attackLookCooldown = 24;
        }
    }

    private void teleportBehind(ServerLevel level, ServerPlayer player) {
        // Aims 2.35 blocks against the player's m_20154_ vector, at the player's feet height.
        Vec3 behind = player.m_20182_().m_82549_(player.m_20154_().m_82541_().m_82490_(-2.35D));
        BlockPos base = BlockPos.m_274561_(behind.f_82479_, player.m_20186_(), behind.f_82481_);

        // Tries one block below the spot first, then the spot itself, then one above; the first
        // spot that passes canRitualStand is used.
        for (int y = -1; y <= 1; y++) {
            BlockPos candidate = base.m_7918_(0, y, 0);
            if (!this.canRitualStand(level, candidate)) {
                continue;
            }

            this.m_21573_().m_26573_();
            this.m_7678_(candidate.m_123341_() + 0.5D, candidate.m_123342_(), candidate.m_123343_() + 0.5D, player.m_146908_(), 0.0F);
            this.facePlayer(player);
            level.m_5594_(null, candidate, ModSounds.HORROR_07.get(), SoundSource.HOSTILE, DreadHarvestEvents.configuredSoundVolume(0.75F), 0.58F + this.f_19796_.m_188501_() * 0.12F);
            // A success waits 100 to 179 updates. A failure waits only 45 to 89, so blocked spots
            // are retried sooner.
            this.ritualTeleportCooldown = 100 + this.f_19796_.m_188503_(80);
            return;
        }

        this.ritualTeleportCooldown = 45 + this.f_19796_.m_188503_(45);
    }

    private void facePlayer(ServerPlayer player) {
        // Offsets are measured to the player's eye height from this creature's eye height.
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        double dy = player.m_20188_() - this.m_20188_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        // atan2 measures from +X, and subtracting 90 makes 0 face +Z. A player straight along +Z
        // (dx 0, dz 1) gives 90 - 90 = 0.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        // Pitch is left at 0 when the horizontal offset is under 0.001. Otherwise it is negated,
        // so a higher target gives a negative pitch. For example, dy 10 at horizontal distance 1
        // gives about -84.3, which the clamp raises to -60.
        float pitch = horizontal <= 0.001D ? 0.0F : (float) -(Math.atan2(dy, horizontal) * 180.0D / Math.PI);
        pitch = Mth.m_14036_(pitch, -60.0F, 60.0F);

        this.m_146922_(yaw);
        this.m_146926_(pitch);
        // The same yaw is copied into the four body and head fields below, and the pitch into one
        // more, so every rotation field agrees.
        this.f_19859_ = yaw;
        this.f_19860_ = pitch;
        this.f_20883_ = yaw;
        this.f_20884_ = yaw;
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
    }

    private void stareAtPlayer(ServerPlayer player) {
        // Combines the m_21563_ look request with the immediate rotation from facePlayer.
        this.m_21563_().m_24960_(player, 64.0F, 64.0F);
        this.facePlayer(player);
    }

    private boolean canRitualStand(ServerLevel level, BlockPos pos) {
        // Teleport landing test: the m_61937_ bounds check plus the same three block tests as
        // canSpawn.
        return level.m_6857_().m_61937_(pos)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    private void phaseOneStalk(ServerLevel level, ServerPlayer player) {
        // Phase one never chases; it clears the target and the path on every call.
        this.m_6710_(null);
        this.stareAtPlayer(player);
        this.m_21573_().m_26573_();

        double distance = this.m_20270_(player);
        // Within 4.5 blocks it plays a sound, calls m_146870_ and skips the rest.
        if (distance <= 4.5D) {
            level.m_5594_(null, this.m_20183_(), ModSounds.HORROR_06.get(), SoundSource.HOSTILE, DreadHarvestEvents.configuredSoundVolume(0.75F), 1.35F);
            this.m_146870_();
            return;
        }

        // The distance check runs before the cooldown, so closeness is tested on every update
        // while relocation is throttled.
        if (this.stalkCooldown > 0) {
            this.stalkCooldown--;
            return;
        }

        // Relocates when closer than 14, farther than 38, or when the player's m_142582_ check on
        // it fails; at 20 blocks with the check passing, it stays put. The cooldown resets to 80
        // to 159 whether or not a spot was found.
        if (distance < 14.0D || distance > 38.0D || !player.m_142582_(this)) {
            this.findStalkPosition(level, player).ifPresent(pos -> {
                // Places it at the block centre, then stareAtPlayer turns it toward the player.
                this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player.m_146908_() + 180.0F, 0.0F);
                this.stareAtPlayer(player);
            });
        }

        this.stalkCooldown = 80 + this.f_19796_.m_188503_(80);
    }

    /**
     * Same scheme as phase one, but with a 7 to 30 band, no removal when close, a sound at the new
     * spot and closer search rings. Navigation is stopped only when it stays put, and the cooldown
     * resets to 90 to 199.
     */
    private void phaseTwoStalk(ServerLevel level, ServerPlayer player) {
        this.m_6710_(null);
        double distance = this.m_20270_(player);
        this.stareAtPlayer(player);

        if (this.stalkCooldown > 0) {
            this.stalkCooldown--;
            return;
        }

        if (distance < 7.0D || distance > 30.0D || !player.m_142582_(this)) {
            this.findPhaseTwoStalkPosition(level, player).ifPresent(pos -> {
                this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player.m_146908_() + 180.0F, 0.0F);
                this.stareAtPlayer(player);
                level.m_5594_(null, pos, ModSounds.HORROR_07.get(), SoundSource.HOSTILE, DreadHarvestEvents.configuredSoundVolume(0.5F), 0.78F + this.f_19796_.m_188501_() * 0.15F);
            });
        } else {
            this.m_21573_().m_26573_();
        }

        this.stalkCooldown = 90 + this.f_19796_.m_188503_(110);
    }

    private void phaseThreeHunt(ServerLevel level, ServerPlayer player) {
        // A disguised creature skips the hunt and runs the trap instead.
        if (this.isDisguised()) {
            this.phaseThreeDisguiseTrap(level, player);
            return;
        }

        // Commits to the chase the first time the player's view ray hits it. The effect, the
        // packet and the sound fire only on that switch, and the chase lasts until
        // phaseThreeHunting is reset.
        if (this.playerIsLookingAt(player) && !this.phaseThreeHunting) {
            this.phaseThreeHunting = true;
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
            DreadHarvestNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundGlitchPacket(110, "DON'T HIDE JUST RUN", true));
            level.m_5594_(null, player.m_20183_(), ModSounds.HORROR_05.get(), SoundSource.HOSTILE, DreadHarvestEvents.configuredSoundVolume(1.35F), 0.55F);
        }

        // Until the hunt starts, it stands still and only tries to scare.
        if (!this.phaseThreeHunting) {
            this.m_6710_(null);
            this.m_21573_().m_26573_();
            this.handleNearbyScare();
            return;
        }

        this.m_6710_(player);
        this.stareAtPlayer(player);
        this.m_21573_().m_5624_(player, 1.52D);
        // Runs on each hunting update but is throttled by blockBreakCooldown.
        this.breakBlocksTowardTarget(level, player);

        // Hits within 3.2 blocks at most once per 28 updates, resending a shorter 55-update glitch
        // packet with each hit.
        if (this.attackLookCooldown <= 0 && this.m_20270_(player) <= 3.2D) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 55, 0));
            DreadHarvestNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundGlitchPacket(55, "DON'T HIDE JUST RUN", true));
            this.m_7327_(player);
            level.m_5594_(null, player.m_20183_(), ModSounds.HORROR_05.get(), SoundSource.HOSTILE, DreadHarvestEvents.configuredSoundVolume(1.15F), 0.58F);
            this.attackLookCooldown = 28;
        }
    }

    private void phaseThreeDisguiseTrap(ServerLevel level, ServerPlayer preferredPlayer) {
        // Stands still while disguised. The passed player is never null on this path, because the
        // update method returns on a null target.
        this.f_19804_.m_135381_(VISUAL_PHASE, 3);
        this.m_6710_(null);
        this.m_21573_().m_26573_();

        ServerPlayer trigger = preferredPlayer;
        double nearestDistance = trigger == null ? Double.MAX_VALUE : this.m_20270_(trigger);
        // Scans all online players for the nearest one, starting from the passed player's
        // distance.
        for (ServerPlayer onlinePlayer : level.m_7654_().m_6846_().m_11314_()) {
            // Players in another dimension, or failing m_6084_, are skipped. Ties keep the earlier
            // player because only a strictly smaller distance replaces it.
            if (!onlinePlayer.m_284548_().m_46472_().equals(level.m_46472_()) || !onlinePlayer.m_6084_()) {
                continue;
            }
            double distance = this.m_20270_(onlinePlayer);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                trigger = onlinePlayer;
            }
        }

        if (trigger != null) {
            this.stareAtPlayer(trigger);
        }

        // The reveal fires once the nearest player is within 5 blocks.
        if (trigger != null && nearestDistance <= 5.0D) {
            this.revealDisguiseAndAttack(level, trigger);
        }
    }

    private void revealDisguiseAndAttack(ServerLevel level, ServerPlayer player) {
        // Drops the disguise and sets the hunt directly, skipping the look-at trigger, with a path
        // speed of 1.56 against the normal hunt's 1.52.
        this.clearDisguise();
        this.phaseThreeHunting = true;
        this.m_6710_(player);
        this.m_21573_().m_5624_(player, 1.56D);
        this.stareAtPlayer(player);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
        DreadHarvestNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundGlitchPacket(110, "DON'T HIDE JUST RUN", true));
        level.m_5594_(null, this.m_20183_(), ModSounds.HORROR_05.get(), SoundSource.HOSTILE, DreadHarvestEvents.configuredSoundVolume(1.35F), 0.52F);
    }

    private Optional<BlockPos> findStalkPosition(ServerLevel level, ServerPlayer player) {
        BlockPos playerPos = player.m_20183_();

        // Samples up to 28 random points on a ring 18 to 31 blocks from the player. Each is
        // snapped to the MOTION_BLOCKING_NO_LEAVES height, and the first with two clear blocks and
        // a pillar or leaves block nearby is accepted.
        for (int attempt = 0; attempt < 28; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            int distance = 18 + this.f_19796_.m_188503_(14);
            // For example, an angle of 0 at distance 20 gives the player's x + 20 and z + 0.
            int x = playerPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = playerPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, playerPos.m_123342_(), z));

            if (level.m_8055_(ground).m_60795_() && level.m_8055_(ground.m_7494_()).m_60795_() && this.isNearTree(level, ground)) {
                return Optional.of(ground);
            }
        }

        // Fallback: up to 12 points at 20 to 35 blocks without the tree test. Empty is returned if
        // all 40 tries fail, and the caller then stays in place.
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            int distance = 20 + this.f_19796_.m_188503_(16);
            int x = playerPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = playerPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, playerPos.m_123342_(), z));
            if (level.m_8055_(ground).m_60795_() && level.m_8055_(ground.m_7494_()).m_60795_()) {
                return Optional.of(ground);
            }
        }

        return Optional.empty();
    }

    private Optional<BlockPos> findPhaseTwoStalkPosition(ServerLevel level, ServerPlayer player) {
        BlockPos playerPos = player.m_20183_();

        // Same two-stage search with 24 tree-side tries at 12 to 25 blocks, then 16 plain tries at
        // 10 to 27 blocks.
        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            int distance = 12 + this.f_19796_.m_188503_(14);
            int x = playerPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = playerPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, playerPos.m_123342_(), z));

            if (level.m_8055_(ground).m_60795_() && level.m_8055_(ground.m_7494_()).m_60795_() && this.isNearTree(level, ground)) {
                return Optional.of(ground);
            }
        }

        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            int distance = 10 + this.f_19796_.m_188503_(18);
            int x = playerPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = playerPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, playerPos.m_123342_(), z));
            if (level.m_8055_(ground).m_60795_() && level.m_8055_(ground.m_7494_()).m_60795_()) {
                return Optional.of(ground);
            }
        }

        return Optional.empty();
    }

    private void breakBlocksTowardTarget(ServerLevel level, ServerPlayer player) {
        // Does nothing while the GameRules.f_46132_ rule is off.
        if (!level.m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }

        if (this.blockBreakCooldown > 0) {
            this.blockBreakCooldown--;
            return;
        }

        // Distances are compared squared: beyond 24 blocks (576) nothing is broken.
        if (this.m_20280_(player) > 24.0D * 24.0D) {
            return;
        }

        Vec3 delta = player.m_20182_().m_82546_(this.m_20182_());
        Vec3 direction = new Vec3(delta.f_82479_, 0.0D, delta.f_82481_);
        // A player straight above or below gives a near-zero horizontal vector that cannot be
        // normalised.
        if (direction.m_82556_() < 0.001D) {
            return;
        }

        direction = direction.m_82541_();
        // Scans 1 and 2 blocks ahead along the flat direction to the player, at heights 0 to 2,
        // and stops after the first block broken, so at most one block goes per call.
        for (int step = 1; step <= 2; step++) {
            for (int y = 0; y <= 2; y++) {
                // For example, facing +X from x 10.3, step 1 checks x 11.3, which floors to 11,
                // and step 2 checks x 12.
                BlockPos pos = BlockPos.m_274561_(this.m_20185_() + direction.f_82479_ * step, this.m_20186_() + y, this.m_20189_() + direction.f_82481_ * step);
                if (this.tryBreakHuntBlock(level, pos)) {
                    return;
                }
            }
        }

        // When f_19862_ is set and nothing ahead broke, the four horizontal neighbours at heights
        // 0 to 2 are tried in turn.
        if (this.f_19862_) {
            for (Direction facing : Direction.Plane.HORIZONTAL) {
                for (int y = 0; y <= 2; y++) {
                    if (this.tryBreakHuntBlock(level, this.m_20183_().m_121945_(facing).m_6630_(y))) {
                        return;
                    }
                }
            }
        }
    }

    private boolean tryBreakHuntBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Refuses air-like blocks, blocks whose m_60819_ result is not empty, positions with a
        // non-null m_7702_ result, and m_60800_ values below 0 or above 15.
        if (state.m_60795_() || !state.m_60819_().m_76178_() || level.m_7702_(pos) != null || state.m_60800_(level, pos) < 0.0F || state.m_60800_(level, pos) > 15.0F) {
            return false;
        }

        level.m_46953_(pos, false, this);
        level.m_5594_(null, pos, ModSounds.HORROR_03.get(), SoundSource.BLOCKS, DreadHarvestEvents.configuredSoundVolume(0.45F), 0.65F + this.f_19796_.m_188501_() * 0.18F);
        // Only a successful break resets the cooldown, to 12 to 25 calls.
        this.blockBreakCooldown = 12 + this.f_19796_.m_188503_(14);
        return true;
    }

    private boolean isNearTree(ServerLevel level, BlockPos pos) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        // Scans an 11 by 9 by 11 box (x and z from -5 to 5, y from -2 to 6) and returns at the
        // first RotatedPillarBlock or LeavesBlock. In the worst case it reads 1089 positions per
        // candidate.
        for (int x = -5; x <= 5; x++) {
            for (int y = -2; y <= 6; y++) {
                for (int z = -5; z <= 5; z++) {
                    cursor.m_122178_(pos.m_123341_() + x, pos.m_123342_() + y, pos.m_123343_() + z);
                    if (level.m_8055_(cursor).m_60734_() instanceof RotatedPillarBlock || level.m_8055_(cursor).m_60734_() instanceof LeavesBlock) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private boolean playerIsLookingAt(ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        // Builds a 64-block segment from the player's eye along m_20252_. A hit needs that segment
        // to cross m_20191_ widened by 0.16 and the player's m_142582_ check to pass.
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82541_().m_82490_(64.0D));
        return this.m_20191_().m_82400_(0.16D).m_82371_(eye, end).isPresent() && player.m_142582_(this);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Each of the three sound hooks returns one fixed horror sound.
        return ModSounds.HORROR_01.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.HORROR_02.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.HORROR_03.get();
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // After the parent drop logic, a creature in a server level always calls the spawn
        // suppression, and ritual fights also drop the book.
        super.m_7472_(source, looting, recentlyHit);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            DreadHarvestEvents.suppressHushwalkerSpawnsAfterDefeat(serverLevel);
        }
        if (this.ritualSummoned) {
            this.m_19983_(createFabianThanksBook());
        }
    }

    private static ItemStack createFabianThanksBook() {
        // Builds a book stack from Items.f_42615_. BookPages.addWrapped splits the text into draft
        // pages.
        ItemStack book = new ItemStack(Items.f_42615_);
        ListTag draftPages = new ListTag();
        BookPages.addWrapped(draftPages, """
                By Fabian

                You did it.
                You killed the Hushwalker.
                Thank you.
                Even if I am no longer among you.
                """);

        ListTag signedPages = new ListTag();
        // Each draft page string becomes a JSON text component, which is the page format stored
        // with title, author and the resolved flag.
        for (int index = 0; index < draftPages.size(); index++) {
            signedPages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(draftPages.m_128778_(index)))));
        }

        book.m_41784_().m_128359_("title", "You Did It");
        book.m_41784_().m_128359_("author", "Fabian");
        book.m_41784_().m_128379_("resolved", true);
        book.m_41784_().m_128365_("pages", signedPages);
        return book;
    }

    private RegistryObject<SoundEvent> randomHorrorSound() {
        // Picks a uniform random index into HORROR_SOUNDS.
        return ModSounds.HORROR_SOUNDS.get(this.f_19796_.m_188503_(ModSounds.HORROR_SOUNDS.size()));
    }
}
