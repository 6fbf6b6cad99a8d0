// Stand-in for Minecraft's SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = type;
    }

    // spawns on the clicked face, or in the clicked block when it does not block motion
    @Override public InteractionResult m_6225_(UseOnContext context) { // useOn
        if (!(context.getLevel() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.m_43722_();
        BlockPos clicked = context.getClickedPos();
        Direction face = context.getClickedFace();
        // Unlike Minecraft, a clicked spawner is never given this entity type here; the egg always
        // tries to spawn a mob.
        BlockPos spawnPos = level.m_8055_(clicked).blocksMotion() ? clicked.m_121945_(face) : clicked;
        Player player = context.getPlayer();
        if (m_43228_(stack.m_41783_()).spawn(level, stack, player, spawnPos, MobSpawnType.SPAWN_EGG, true, !clicked.equals(spawnPos) && face == Direction.UP) != null) {
            if (player == null || !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        return InteractionResult.CONSUME;
    }

    public EntityType<?> m_43228_(CompoundTag tag) { // getType
        if (tag != null && tag.contains("EntityTag", Tag.TAG_COMPOUND)) {
            CompoundTag entityTag = tag.getCompound("EntityTag");
            if (entityTag.contains("id", Tag.TAG_STRING)) {
                return EntityType.byString(entityTag.m_128461_("id")).orElse(getDefaultType());
            }
        }
        return getDefaultType();
    }

    // Forge: the type used when the stack names none (ForgeSpawnEggItem supplies it lazily)
    protected EntityType<?> getDefaultType() { return defaultType; }
}
