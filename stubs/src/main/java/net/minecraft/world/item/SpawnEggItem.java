// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem (plain host for the mod; written from the mod's calls).
// useOn spawns the egg's type on the clicked block (or in it, when it has no collision) and applies the stack's EntityTag.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<? extends Mob>, SpawnEggItem> BY_ID = new IdentityHashMap<>();
    private final int backgroundColor;
    private final int highlightColor;
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        if (type != null) BY_ID.put(type, this);
    }

    @Override public InteractionResult m_6225_(UseOnContext context) { // useOn
        Level level = context.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        ItemStack stack = context.m_43722_();
        BlockPos clicked = context.getClickedPos();
        Direction face = context.getClickedFace();
        BlockPos spawnPos = level.m_8055_(clicked).blocksMotion() ? clicked.m_121945_(face) : clicked;
        EntityType<?> type = m_43228_(stack.m_41783_());
        Player player = context.getPlayer();
        if (type.spawn(serverLevel, stack, player, spawnPos, MobSpawnType.SPAWN_EGG, true, !Objects.equals(clicked, spawnPos) && face == Direction.UP) != null) {
            if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public int getColor(int tintIndex) { return tintIndex == 0 ? backgroundColor : highlightColor; }

    public EntityType<?> m_43228_(CompoundTag tag) { // getType
        if (tag != null && tag.contains("EntityTag", Tag.TAG_COMPOUND)) {
            CompoundTag et = tag.getCompound("EntityTag");
            if (et.contains("id", Tag.TAG_STRING)) return EntityType.byString(et.m_128461_("id")).orElse(getDefaultType());
        }
        return getDefaultType();
    }

    /** Forge: the type used when the stack names none (ForgeSpawnEggItem supplies it lazily). */
    protected EntityType<?> getDefaultType() { return defaultType; }

    public static SpawnEggItem byId(EntityType<?> type) { return BY_ID.get(type); }
    public static Iterable<SpawnEggItem> eggs() { return BY_ID.values(); }
}
