/*
 * Declares the mod's single block under the dreadharvest namespace through a deferred register,
 * which must be attached to the mod event bus before the block exists.
 */
package de.prironor.dreadharvest.registry;

import de.prironor.dreadharvest.RitualBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "dreadharvest");

    /**
     * The supplier runs only at registration time, so calling get on this object earlier fails;
     * the item register depends on it already being filled.
     */
    public static final RegistryObject<Block> RITUAL_BLOCK = BLOCKS.register("ritual_block", () -> new RitualBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283927_)
            .m_60913_(4.0F, 9.0F)
            .m_60918_(SoundType.f_154677_)
            .m_60999_()));

    private ModBlocks() {
    }
}
