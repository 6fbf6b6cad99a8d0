// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing", Direction.Plane.HORIZONTAL);
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", DoubleBlockHalf.class);
    public static final IntegerProperty ROTATION_16 = IntegerProperty.create("rotation", 0, 15);
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
    public static final IntegerProperty AGE_15 = IntegerProperty.create("age", 0, 15);

    private BlockStateProperties() { }
}
