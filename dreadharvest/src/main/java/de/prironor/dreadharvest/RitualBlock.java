/*
 * A block that starts a ritual when a player uses a redstone cross on it. It records the cross in
 * the HAS_CROSS state and uses up one cross unless the player ability flag checked at that step is
 * set. It then spawns a horror creature on top, bound to the player, plays a sound and shows a
 * message. Each block takes one cross, and the ritual is refused while a live horror creature is
 * near the player.
 */
package de.prironor.dreadharvest;

import de.prironor.dreadharvest.registry.ModEntities;
import de.prironor.dreadharvest.registry.ModItems;
import de.prironor.dreadharvest.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public class RitualBlock extends Block {
    /**
     * False in the default state; once true, the block refuses any further cross.
     */
    public static final BooleanProperty HAS_CROSS = BooleanProperty.m_61465_("has_cross");

    public RitualBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(HAS_CROSS, false));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HAS_CROSS);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        // Any other held item passes, so normal interaction goes on.
        if (!stack.m_150930_(ModItems.REDSTONE_CROSS.get())) {
            return InteractionResult.PASS;
        }
        if (state.m_61143_(HAS_CROSS)) {
            // A block that already holds a cross still takes the interaction, with a
            // side-dependent result and no effect.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // The client stops here with SUCCESS; the state change and the spawn run only on the
        // server below.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }
        // Searches a box around the player grown by 18 blocks; any live horror creature inside
        // stops the ritual, and the cross is kept.
        if (!serverLevel.m_142425_(ModEntities.HORROR_CREATURE.get(), player.m_20191_().m_82400_(18.0),
                LivingEntity::m_6084_).isEmpty()) {
            return InteractionResult.CONSUME;
        }

        // The cross is recorded before the spawn, so the block stays used even if the spawn
        // returns null.
        level.m_7731_(pos, state.m_61124_(HAS_CROSS, true), 3);
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        HorrorCreature creature = ModEntities.HORROR_CREATURE.get()
            .m_262496_(serverLevel, pos.m_7494_(), MobSpawnType.TRIGGERED);
        // The spawn call may return null; the sound and message below still play in that case.
        if (creature != null) {
            creature.setRitualSummoned(serverPlayer.m_20148_());
            // Placed at the block's center, one block up, turned to face back toward the player by
            // adding 180 degrees to the player's yaw.
            creature.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                player.m_146908_() + 180.0f, 0.0f);
        }

        // The base volume of 1.4 passes through DreadHarvestEvents.configuredSoundVolume; the
        // pitch is fixed at 0.48.
        serverLevel.m_5594_(null, pos, ModSounds.HORROR_05.get(), SoundSource.HOSTILE,
            DreadHarvestEvents.configuredSoundVolume(1.4f), 0.48f);
        serverPlayer.m_5661_(Component.m_237113_("The ritual answered."), true);
        return InteractionResult.CONSUME;
    }
}
