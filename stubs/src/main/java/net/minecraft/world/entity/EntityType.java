// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>createNothing(MobCategory.MISC).noSave().noSummon().m_20699_(0.6f, 1.8f).m_20702_(32).m_20717_(2));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20702_(6).m_20717_(20));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean serialize;
    private final boolean summon;
    private final int clientTrackingRange;
    private final int updateInterval;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon, EntityDimensions dimensions, int clientTrackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.summon = summon;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    // ---- registry lookups (Forge's registry holds the vanilla types too) ----
    public static ResourceLocation getKey(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }

    public static EntityType<?> byId(ResourceLocation id) {
        return ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
    }

    public static Optional<EntityType<?>> byString(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        return rl == null ? Optional.empty() : Optional.ofNullable(byId(rl));
    }

    // ---- creating and spawning ----
    public T create(Level level) { return factory.create(this, level); }

    public static Optional<Entity> create(CompoundTag tag, Level level) {
        EntityType<?> type = byString(tag.m_128461_("id")).orElse(null);
        if (type == null) return Optional.empty();
        Entity e = type.create(level);
        if (e == null) return Optional.empty();
        e.load(tag);
        return Optional.of(e);
    }

    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType spawnType) { // spawn
        return spawn(level, (CompoundTag) null, null, pos, spawnType, false, false);
    }

    public T spawn(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType spawnType, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        CompoundTag tag = stack == null ? null : stack.m_41783_();
        Consumer<T> naming = stack != null && stack.hasCustomHoverName() ? e -> e.m_6593_(stack.getHoverName()) : e -> { };
        Consumer<T> consumer = e -> { naming.accept(e); if (tag != null) updateCustomEntityTag(level, player, e, tag); };
        return spawn(level, null, consumer, pos, spawnType, shouldOffsetY, shouldOffsetYMore);
    }

    public T spawn(ServerLevel level, CompoundTag tag, Consumer<T> consumer, BlockPos pos, MobSpawnType spawnType, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        T e = create(level, tag, consumer, pos, spawnType, shouldOffsetY, shouldOffsetYMore);
        if (e != null) {
            level.addFreshEntity(e);
            if (e instanceof Mob mob) mob.playAmbientSound();
        }
        return e;
    }

    public T create(ServerLevel level, CompoundTag tag, Consumer<T> consumer, BlockPos pos, MobSpawnType spawnType, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        T e = create(level);
        if (e == null) return null;
        double offset = shouldOffsetY && level.m_8055_(pos).blocksMotion() ? 1.0 : 0.0;
        float yaw = (level.random.m_188501_() * 360.0f) % 360.0f - 180.0f;
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + offset, pos.m_123343_() + 0.5, yaw, 0.0f);
        if (e instanceof Mob mob) {
            mob.f_20885_ = mob.m_146908_();
            mob.f_20883_ = mob.m_146908_();
        }
        if (tag != null) updateCustomEntityTag(level, null, e, tag);
        if (consumer != null) consumer.accept(e);
        return e;
    }

    /** Applies an item's "EntityTag" over the new entity's saved data (the spawn egg's tag). */
    public static void updateCustomEntityTag(Level level, Player player, Entity entity, CompoundTag itemTag) {
        if (itemTag == null || !itemTag.contains("EntityTag", Tag.TAG_COMPOUND)) return;
        CompoundTag data = entity.saveWithoutId(new CompoundTag());
        UUID uuid = entity.m_20148_();
        data.merge(itemTag.getCompound("EntityTag"));
        entity.setUUID(uuid);
        entity.load(data);
    }

    // ---- properties ----
    public MobCategory getCategory() { return category; }
    public EntityDimensions getDimensions() { return dimensions; }
    public float getWidth() { return dimensions.width; }
    public float getHeight() { return dimensions.height; }
    public boolean canSerialize() { return serialize; }
    public boolean canSummon() { return summon; }
    public int clientTrackingRange() { return clientTrackingRange; }
    public int updateInterval() { return updateInterval; }
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = getKey(this);
            descriptionId = key == null ? "entity.unregistered" : "entity." + key.toLanguageKey();
        }
        return descriptionId;
    }
    public Component getDescription() { return Component.m_237115_(getDescriptionId()); }

    // ---- EntityTypeTest ----
    @SuppressWarnings("unchecked")
    @Override public T tryCast(Entity e) { return e != null && e.getType() == this ? (T) e : null; }
    @Override public Class<? extends Entity> getBaseClass() { return Entity.class; }

    @Override public String toString() {
        ResourceLocation key = getKey(this);
        return key == null ? "EntityType[unregistered]" : key.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean summon = true;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6f, 1.8f);

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>((t, l) -> null, category); }
        public Builder<T> m_20699_(float w, float h) { dimensions = EntityDimensions.scalable(w, h); return this; } // sized
        public Builder<T> m_20702_(int range) { clientTrackingRange = range; return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; } // updateInterval
        public Builder<T> noSave() { serialize = false; return this; }
        public Builder<T> noSummon() { summon = false; return this; }
        public EntityType<T> m_20712_(String id) { // build
            return new EntityType<>(factory, category, serialize, summon, dimensions, clientTrackingRange, updateInterval);
        }
    }
}
