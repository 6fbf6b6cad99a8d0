// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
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
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6f, 1.8f));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f));

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    public EntityType(EntityFactory<T> factory, EntityDimensions dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    public static ResourceLocation getKey(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }

    public static EntityType<?> byId(ResourceLocation id) {
        return ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
    }

    public static Optional<EntityType<?>> byString(String id) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        return location == null ? Optional.empty() : Optional.ofNullable(byId(location));
    }

    public T create(Level level) { return factory.create(this, level); }

    public static Optional<Entity> create(CompoundTag tag, Level level) {
        Entity entity = byString(tag.m_128461_("id")).map(type -> type.create(level)).orElse(null);
        if (entity != null) {
            entity.load(tag);
        }
        return Optional.ofNullable(entity);
    }

    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType spawnType) { // spawn
        return spawn(level, null, null, pos, spawnType, false, false);
    }

    // the stack's EntityTag is merged over the new entity's data (spawn eggs)
    public T spawn(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType spawnType, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        T entity = create(level);
        if (entity == null) {
            return null;
        }
        // A flat 1.0 offset is used and shouldOffsetYMore is ignored; Minecraft derives the offset
        // from the block's collision shape.
        double offset = shouldOffsetY && level.m_8055_(pos).blocksMotion() ? 1.0 : 0.0;
        float yaw = level.random.m_188501_() * 360.0f - 180.0f;
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + offset, pos.m_123343_() + 0.5, yaw, 0.0f);
        if (entity instanceof Mob mob) {
            mob.f_20885_ = yaw;
            mob.f_20883_ = yaw;
        }
        CompoundTag tag = stack == null ? null : stack.m_41783_();
        // Merged for any player and type, while Minecraft refuses op-only entity types to
        // non-operators.
        if (tag != null && tag.contains("EntityTag", Tag.TAG_COMPOUND)) {
            CompoundTag data = entity.saveWithoutId(new CompoundTag());
            UUID uuid = entity.m_20148_();
            data.merge(tag.getCompound("EntityTag"));
            entity.load(data);
            entity.setUUID(uuid);
        }
        if (stack != null && stack.hasCustomHoverName()) {
            entity.m_6593_(stack.getHoverName());
        }
        // Minecraft calls finalizeSpawn on mobs before adding them; this stub skips it.
        level.addFreshEntity(entity);
        if (entity instanceof Mob mob) {
            mob.playAmbientSound();
        }
        return entity;
    }

    public EntityDimensions getDimensions() { return dimensions; }
    public String getDescriptionId() {
        ResourceLocation key = getKey(this);
        return key == null ? "entity.unregistered" : "entity." + key.toLanguageKey();
    }
    public Component getDescription() { return Component.m_237115_(getDescriptionId()); }

    @SuppressWarnings("unchecked")
    @Override public T tryCast(Entity entity) { return entity != null && entity.getType() == this ? (T) entity : null; }
    @Override public Class<? extends Entity> getBaseClass() { return Entity.class; }

    @Override public String toString() { return String.valueOf(getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = new EntityDimensions(0.6f, 1.8f);

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * Category, tracking range, update interval and the build id are all discarded, so a type
         * keeps only its factory and size.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); } // of
        public Builder<T> m_20699_(float width, float height) { dimensions = new EntityDimensions(width, height); return this; } // sized
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { return this; } // updateInterval
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, dimensions); } // build
    }
}
