// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private static final Map<ResourceLocation, BlockEntityType<?>> BY_ID = new LinkedHashMap<>();
    public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", ChestBlockEntity::new);
    public static final BlockEntityType<SignBlockEntity> SIGN = register("sign", SignBlockEntity::new);

    private final ResourceLocation id;
    private final BlockEntitySupplier<? extends T> factory;

    private BlockEntityType(ResourceLocation id, BlockEntitySupplier<? extends T> factory) { this.id = id; this.factory = factory; }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntitySupplier<T> factory) {
        BlockEntityType<T> type = new BlockEntityType<>(new ResourceLocation(name), factory);
        BY_ID.put(type.id, type);
        return type;
    }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public static ResourceLocation getKey(BlockEntityType<?> type) { return type.id; }
    public static BlockEntityType<?> byKey(ResourceLocation id) { return BY_ID.get(id); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
