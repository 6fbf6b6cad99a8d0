// Stand-in for Minecraft's DoorBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Only facing, open and half are declared here; Minecraft's door also has hinge and powered
 * properties, so its states differ.
 */
public class DoorBlock extends Block {
    public static final DirectionProperty f_52726_ = DirectionProperty.create("facing", Direction.Plane.HORIZONTAL); // FACING
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = EnumProperty.create("half", DoubleBlockHalf.class); // HALF
    private final boolean canOpenByHand;

    public DoorBlock(Properties properties, boolean canOpenByHand) {
        super(properties);
        this.canOpenByHand = canOpenByHand;
        m_49959_(f_49792_.m_61090_().m_61124_(f_52726_, Direction.NORTH).m_61124_(OPEN, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52730_, f_52726_, OPEN); }

    private static BlockPos otherHalfPos(BlockState state, BlockPos pos) {
        return state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
    }

    @Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        return state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? below.isSolid() : below.m_60713_(this);
    }

    /**
     * Only the open flag of both halves is toggled here; no sound or game event is produced,
     * unlike Minecraft's door.
     */
    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
        if (!canOpenByHand) {
            return InteractionResult.PASS;
        }
        boolean open = !state.m_61143_(OPEN);
        level.m_7731_(pos, state.m_61124_(OPEN, open), 10);
        BlockState otherHalf = level.m_8055_(otherHalfPos(state, pos));
        if (otherHalf.m_60713_(this)) {
            level.m_7731_(otherHalfPos(state, pos), otherHalf.m_61124_(OPEN, open), 10);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Minecraft's door removes its other half through its shape update and break logic, not
     * through onRemove as this stub does.
     */
    @Override public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        BlockState otherHalf = level.m_8055_(otherHalfPos(state, pos));
        if (otherHalf.m_60713_(this) && otherHalf.m_61143_(f_52730_) != state.m_61143_(f_52730_)) {
            level.m_7731_(otherHalfPos(state, pos), Blocks.f_50016_.m_49966_(), 35);
        }
    }
}
