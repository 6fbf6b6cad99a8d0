// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Entity implements CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    /**
     * One instance is shared by all entities; Minecraft's damageSources() comes from the entity's
     * level.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.create(); // random
    public int f_19797_; // tickCount
    protected final SynchedEntityData f_19804_; // entityData
    public float f_19859_; // yRotO
    public float f_19860_; // xRotO
    public boolean f_19862_; // horizontalCollision
    public double xo, yo, zo;
    public int invulnerableTime;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private EntityDimensions dimensions;
    private final float eyeHeight;
    private AABB boundingBox;
    private boolean onGround;
    private RemovalReason removalReason;
    private Component customName;
    private boolean customNameVisible;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.eyeHeight = getStandingEyeHeight(dimensions);
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.setPos(0, 0, 0);
    }

    protected float getStandingEyeHeight(EntityDimensions dims) { return dims.height * 0.85f; }

    protected abstract void m_8097_(); // defineSynchedData
    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData
    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    public EntityType<?> getType() { return type; }
    public int m_19879_() { return id; } // getId
    public UUID m_20148_() { return uuid; } // getUUID
    public void setUUID(UUID id) { this.uuid = id; }
    public Level m_9236_() { return level; } // level
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); } // getServer
    public DamageSources m_269291_() { return DAMAGE_SOURCES; } // damageSources
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public final double m_20185_() { return position.f_82479_; } // getX
    public final double m_20186_() { return position.y; } // getY
    public final double m_20189_() { return position.f_82481_; } // getZ
    public double m_20188_() { return position.y + eyeHeight; } // getEyeY
    public final Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); } // getEyePosition
    public final Vec3 m_20182_() { return position; } // position
    public BlockPos m_20183_() { return blockPosition; } // blockPosition
    public ChunkPos m_146902_() { return new ChunkPos(blockPosition); } // chunkPosition
    public int m_146903_() { return blockPosition.m_123341_(); } // getBlockX
    public int m_146904_() { return blockPosition.m_123342_(); } // getBlockY
    public int m_146907_() { return blockPosition.m_123343_(); } // getBlockZ
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void setDeltaMovement(Vec3 movement) { deltaMovement = movement; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float rotation) { // setYRot
        if (Float.isFinite(rotation)) {
            yRot = rotation;
        }
    }
    public void m_146926_(float rotation) { // setXRot
        if (Float.isFinite(rotation)) {
            xRot = rotation;
        }
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.m_274561_(x, y, z);
        boundingBox = dimensions.makeBoundingBox(x, y, z);
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        setPos(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        xo = x;
        yo = y;
        zo = z;
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // teleportTo

    public final AABB m_20191_() { return boundingBox; } // getBoundingBox
    public EntityDimensions getDimensions() { return dimensions; }
    public float getBbWidth() { return dimensions.width; }
    public float getBbHeight() { return dimensions.height; }
    public boolean onGround() { return onGround; }

    public Vec3 m_20252_(float partialTick) { // getViewVector
        float pitch = Mth.lerp(partialTick, f_19860_, xRot) * Mth.DEG_TO_RAD;
        float yaw = -Mth.lerp(partialTick, f_19859_, yRot) * Mth.DEG_TO_RAD;
        float cosPitch = Mth.m_14089_(pitch);
        return new Vec3(Mth.m_14031_(yaw) * cosPitch, -Mth.m_14031_(pitch), Mth.m_14089_(yaw) * cosPitch);
    }
    public Vec3 m_20154_() { return m_20252_(1.0f); } // getLookAngle
    public Direction m_6350_() { return Direction.fromYRot(yRot); } // getDirection

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); } // distanceTo
    public double m_20280_(Entity other) { return position.distanceToSqr(other.m_20182_()); } // distanceToSqr

    // blocks are full cubes; moves axis by axis, steps up when allowed
    public float maxUpStep() { return 0.6f; }

    /**
     * Only collisions are resolved here; Minecraft's move also applies fall damage, step sounds
     * and effects of blocks the entity is inside.
     */
    public void move(MoverType moverType, Vec3 delta) {
        double dx = delta.f_82479_, dy = delta.y, dz = delta.f_82481_;
        AABB box = m_20191_();
        boolean wasOnGround = onGround;
        double movedY = collide(box, 0, dy, 0);
        box = box.move(0, movedY, 0);
        double movedX = collide(box, dx, 0, 0);
        box = box.move(movedX, 0, 0);
        double movedZ = collide(box, 0, 0, dz);
        box = box.move(0, 0, movedZ);
        if ((movedX != dx || movedZ != dz) && (wasOnGround || movedY != dy && dy < 0) && maxUpStep() > 0) {
            AABB raisedBox = m_20191_().move(0, movedY, 0);
            double step = collide(raisedBox, 0, maxUpStep(), 0);
            if (step > 0) {
                AABB steppedBox = raisedBox.move(0, step, 0);
                double steppedX = collide(steppedBox, dx, 0, 0);
                steppedBox = steppedBox.move(steppedX, 0, 0);
                double steppedZ = collide(steppedBox, 0, 0, dz);
                if (steppedX * steppedX + steppedZ * steppedZ > movedX * movedX + movedZ * movedZ + 1.0E-7) {
                    movedX = steppedX; movedZ = steppedZ; movedY += step;
                    box = steppedBox.move(0, 0, steppedZ);
                }
            }
        }
        f_19862_ = Math.abs(movedX - dx) > 1.0E-5 || Math.abs(movedZ - dz) > 1.0E-5;
        boolean verticalCollision = movedY != dy;
        onGround = verticalCollision && dy < 0;
        setPos(m_20185_() + movedX, m_20186_() + movedY, m_20189_() + movedZ);
        if (verticalCollision) {
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        }
    }

    /**
     * Finds the free fraction by halving twelve times against level.noCollision, so the stop point
     * can fall short of contact by up to 1/4096 of the attempted move, and results under 1.0E-4
     * become 0; Minecraft computes exact offsets from collision shapes.
     */
    private double collide(AABB box, double dx, double dy, double dz) {
        double distance = dx != 0 ? dx : dy != 0 ? dy : dz;
        if (distance == 0 || level == null) {
            return distance;
        }
        if (level.noCollision(this, box.move(dx, dy, dz))) {
            return distance;
        }
        double low = 0, high = 1;
        for (int i = 0; i < 12; i++) {
            double mid = (low + high) / 2;
            if (level.noCollision(this, box.move(dx * mid, dy * mid, dz * mid))) {
                low = mid;
            } else {
                high = mid;
            }
        }
        double moved = distance * low;
        return Math.abs(moved) < 1.0E-4 ? 0 : moved;
    }

    public void tick() { baseTick(); }

    /**
     * Minecraft's baseTick also handles fire, water, air and portals; here it only records the
     * previous position and rotation, counts ticks and discards entities more than 64 below the
     * level's minimum height.
     */
    public void baseTick() {
        xo = m_20185_(); yo = m_20186_(); zo = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (m_20186_() < (level == null ? -64 : level.m_141937_()) - 64) {
            remove(RemovalReason.DISCARDED);
        }
    }

    public boolean m_6084_() { return !isRemoved(); } // isAlive
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }
    public void m_146870_() { remove(RemovalReason.DISCARDED); } // discard
    public void kill() { remove(RemovalReason.KILLED); }

    public void m_6593_(Component name) { customName = name; } // setCustomName
    public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void m_20340_(boolean visible) { customNameVisible = visible; } // setCustomNameVisible
    public boolean shouldShowName() { return customNameVisible && hasCustomName(); }
    public Component getName() { return customName != null ? customName : type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public String getScoreboardName() { return uuid.toString(); }

    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt

    public ItemEntity m_19983_(ItemStack stack) { // spawnAtLocation
        if (stack.isEmpty() || level == null || level.f_46443_) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        item.setPickUpDelay(10);
        level.addFreshEntity(item);
        return item;
    }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (sound != null && level != null && !level.f_46443_) {
            level.playSound(null, m_20185_(), m_20186_(), m_20189_(), sound, getSoundSource(), volume, pitch);
        }
    }

    @Override public void m_213846_(Component message) { } // sendSystemMessage
    @Override public boolean acceptsSuccess() { return false; }
    @Override public boolean acceptsFailure() { return false; }
    @Override public boolean shouldInformAdmins() { return false; }

    /**
     * Only position, motion, rotation, ground flag, UUID, custom name and ForgeData are saved and
     * loaded; Minecraft also keeps keys such as FallDistance, Fire, Air, Invulnerable, Silent,
     * NoGravity, CustomNameVisible and Tags.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.y, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(yRot));
        rotation.add(FloatTag.valueOf(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        if (customName != null) {
            tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        }
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.copy());
        }
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        ListTag motion = tag.getList("Motion", Tag.TAG_DOUBLE);
        ListTag rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
        if (motion.size() == 3) {
            deltaMovement = new Vec3(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        }
        m_7678_(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), rotation.getFloat(0), rotation.getFloat(1));
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128403_("UUID")) {
            uuid = tag.m_128342_("UUID");
        }
        customName = tag.m_128441_("CustomName") ? Component.Serializer.fromJson(tag.m_128461_("CustomName")) : null;
        if (tag.contains("ForgeData", Tag.TAG_COMPOUND)) {
            persistentData = tag.getCompound("ForgeData").copy();
        }
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) {
            list.add(DoubleTag.valueOf(value));
        }
        return list;
    }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), getName().getString(), id, m_20185_(), m_20186_(), m_20189_());
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
