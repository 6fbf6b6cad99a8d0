// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final SoundType soundType;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
        this.soundType = properties.soundType;
    }

    public Properties properties() { return properties; }
    public float getExplosionResistance() { return explosionResistance; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
        return InteractionResult.PASS;
    }
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) { }
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) { }
    public boolean isFaceSturdy(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return hasCollision && properties.fullShape;
    }

    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean canOcclude = true;
        boolean fullShape = true;
        boolean isAir;
        boolean ignitedByLava;
        boolean liquid;
        boolean replaceable;

        public static Properties m_284310_() { return new Properties(); } // of

        public Properties m_284180_(MapColor c) { mapColor = c; return this; } // mapColor
        public Properties m_60913_(float destroy, float resist) { destroyTime = destroy; explosionResistance = Math.max(0f, resist); return this; } // strength
        public Properties strength(float v) { return m_60913_(v, v); }
        public Properties instabreak() { return m_60913_(0f, 0f); }
        public Properties m_60918_(SoundType s) { soundType = s; return this; } // sound
        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; } // requiresCorrectToolForDrops
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties dynamicShape() { fullShape = false; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties noLootTable() { return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected abstract BlockState asState();

        public Block m_60734_() { return owner; } // getBlock
        public boolean m_60713_(Block b) { return owner == b; } // is
        public boolean m_60795_() { return owner.properties().isAir; } // isAir
        public boolean m_247087_() { return owner.properties().replaceable; } // canBeReplaced
        public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime; } // getDestroySpeed
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return owner.isFaceSturdy(asState(), level, pos, face); } // isFaceSturdy
        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); } // canSurvive
        public FluidState m_60819_() { return owner.getFluidState(asState()); } // getFluidState
        public int getLightEmission() { return owner.properties().lightEmission.applyAsInt(asState()); }
        public boolean blocksMotion() { return owner.properties().hasCollision && !owner.properties().isAir; }
        public boolean canOcclude() { return owner.properties().canOcclude && !owner.properties().isAir; }
        public boolean isSolid() { return blocksMotion() && owner.properties().fullShape; }
        public boolean liquid() { return owner.properties().liquid; }
        public boolean ignitedByLava() { return owner.properties().ignitedByLava; }
        public boolean requiresCorrectToolForDrops() { return owner.properties().requiresCorrectToolForDrops; }
        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return blocksMotion() && owner.properties().fullShape; }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public MapColor getMapColor(BlockGetter level, BlockPos pos) { return owner.properties().mapColor; }
        public SoundType getSoundType() { return owner.properties().soundType; }
        public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.m_6227_(asState(), level, hit.getBlockPos(), player, hand, hit);
        }
    }
}
