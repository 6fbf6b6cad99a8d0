// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;

/**
 * Only two types, keyed by their stored id.
 */
public record BlockEntityType<T extends BlockEntity>(ResourceLocation id) {
    public static final BlockEntityType<ChestBlockEntity> CHEST = new BlockEntityType<>(new ResourceLocation("chest"));
    public static final BlockEntityType<SignBlockEntity> SIGN = new BlockEntityType<>(new ResourceLocation("sign"));

    public static ResourceLocation getKey(BlockEntityType<?> type) { return type.id; }
}
