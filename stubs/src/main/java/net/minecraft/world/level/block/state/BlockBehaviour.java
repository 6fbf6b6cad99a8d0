// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    public BlockBehaviour(Properties properties) { this.properties = properties; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
        return InteractionResult.PASS;
    }
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) { }

    public static class Properties {
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float destroyTime, explosionResistance;
        boolean hasCollision = true, canOcclude = true, fullShape = true, requiresTool, isAir, ignitedByLava, replaceable;

        public static Properties m_284310_() { return new Properties(); } // of

        /**
         * mapColor and sound discard their argument here, unlike Minecraft, which stores both on
         * the properties.
         */
        public Properties m_284180_(MapColor color) { return this; } // mapColor
        public Properties m_60913_(float destroy, float resist) { destroyTime = destroy; explosionResistance = resist; return this; } // strength
        public Properties strength(float strength) { return m_60913_(strength, strength); }
        public Properties m_60918_(SoundType soundType) { return this; } // sound
        public Properties m_60999_() { requiresTool = true; return this; } // requiresCorrectToolForDrops
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties dynamicShape() { fullShape = false; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> lightFunction) { lightEmission = lightFunction; return this; }
        public Properties air() { isAir = true; return noCollission().replaceable(); }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        private Properties properties() { return owner.properties; }
        private BlockState self() { return (BlockState) this; }

        public Block m_60734_() { return owner; } // getBlock
        public boolean m_60713_(Block block) { return owner == block; } // is
        public boolean m_60795_() { return properties().isAir; } // isAir
        public boolean m_247087_() { return properties().replaceable; } // canBeReplaced
        public float m_60800_(BlockGetter level, BlockPos pos) { return properties().destroyTime; } // getDestroySpeed
        /**
         * Every face counts as sturdy exactly when the state is solid here, unlike Minecraft,
         * which tests the collision shape of the given face.
         */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return isSolid(); } // isFaceSturdy
        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.canSurvive(self(), level, pos); } // canSurvive
        public FluidState m_60819_() { return owner.getFluidState(self()); } // getFluidState
        public int getLightEmission() { return properties().lightEmission.applyAsInt(self()); }
        public boolean blocksMotion() { return properties().hasCollision; }
        public boolean canOcclude() { return properties().canOcclude; }
        public boolean isSolid() { return properties().hasCollision && properties().fullShape; }
        public boolean ignitedByLava() { return properties().ignitedByLava; }
    }
}
