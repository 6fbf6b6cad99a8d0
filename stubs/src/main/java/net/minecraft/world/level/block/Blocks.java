// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = reg("air", new Block(p().air())); // AIR
    public static final Block f_50069_ = reg("stone", new Block(p().m_60999_().m_60913_(1.5f, 6f))); // STONE
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(p().strength(0.6f)));
    public static final Block f_50493_ = reg("dirt", new Block(p().strength(0.5f))); // DIRT
    public static final Block f_50652_ = reg("cobblestone", new Block(stone(2f))); // COBBLESTONE
    public static final Block BEDROCK = reg("bedrock", new Block(p().m_60913_(-1f, 3600000f)));
    public static final Block WATER = reg("water", new LiquidBlock(Fluids.WATER, p().noCollission().replaceable().strength(100f)));
    public static final Block f_49991_ = reg("lava", new LiquidBlock(Fluids.LAVA, p().noCollission().replaceable().strength(100f).lightLevel(s -> 15))); // LAVA
    public static final Block f_49994_ = reg("gravel", new Block(p().strength(0.6f))); // GRAVEL
    public static final Block f_49999_ = reg("oak_log", log()); // OAK_LOG
    public static final Block f_50000_ = reg("spruce_log", log()); // SPRUCE_LOG
    public static final Block f_50001_ = reg("birch_log", log()); // BIRCH_LOG
    public static final Block f_50004_ = reg("dark_oak_log", log()); // DARK_OAK_LOG
    public static final Block OAK_LEAVES = reg("oak_leaves", new LeavesBlock(p().strength(0.2f).noOcclusion().ignitedByLava()));
    public static final Block f_50033_ = reg("cobweb", new Block(p().noCollission().m_60999_().strength(4f))); // COBWEB
    public static final Block f_50058_ = reg("glass", new Block(p().strength(0.3f).noOcclusion())); // GLASS
    public static final Block f_50041_ = reg("white_wool", wool()); // WHITE_WOOL
    public static final Block f_50109_ = reg("black_wool", wool()); // BLACK_WOOL
    public static final Block f_50076_ = reg("bricks", new Block(stone(2f))); // BRICKS
    public static final Block f_50078_ = reg("bookshelf", new Block(p().strength(1.5f).ignitedByLava())); // BOOKSHELF
    public static final Block f_50079_ = reg("mossy_cobblestone", new Block(stone(2f))); // MOSSY_COBBLESTONE
    public static final Block f_50081_ = reg("torch", new TorchBlock(p().noCollission().strength(0f).lightLevel(s -> 14))); // TORCH
    public static final Block f_50083_ = reg("fire", new FireBlock(p().replaceable().noCollission().strength(0f).lightLevel(s -> 15))); // FIRE
    public static final Block f_50087_ = reg("chest", new ChestBlock(p().strength(2.5f).ignitedByLava().dynamicShape())); // CHEST
    public static final Block f_50088_ = reg("redstone_wire", new Block(p().noCollission().strength(0f).dynamicShape())); // REDSTONE_WIRE
    public static final Block f_50091_ = reg("crafting_table", new Block(p().strength(2.5f).ignitedByLava())); // CRAFTING_TABLE
    public static final Block f_50094_ = reg("furnace", new Block(stone(3.5f))); // FURNACE
    public static final Block f_50095_ = reg("oak_sign", new StandingSignBlock(p().noCollission().strength(1f).ignitedByLava())); // OAK_SIGN
    public static final Block f_50154_ = reg("oak_door", new DoorBlock(p().strength(3f).noOcclusion().dynamicShape().ignitedByLava(), true)); // OAK_DOOR
    public static final Block f_50158_ = reg("oak_wall_sign", new WallSignBlock(p().noCollission().strength(1f).ignitedByLava())); // OAK_WALL_SIGN
    public static final Block f_50166_ = reg("iron_door", new DoorBlock(p().m_60999_().strength(5f).noOcclusion().dynamicShape(), false)); // IRON_DOOR
    public static final Block f_50132_ = reg("oak_fence", fence()); // OAK_FENCE
    public static final Block f_50479_ = reg("spruce_fence", fence()); // SPRUCE_FENCE
    public static final Block f_50222_ = reg("stone_bricks", new Block(stone(1.5f))); // STONE_BRICKS
    public static final Block f_50223_ = reg("mossy_stone_bricks", new Block(stone(1.5f))); // MOSSY_STONE_BRICKS
    public static final Block f_50224_ = reg("cracked_stone_bricks", new Block(stone(1.5f))); // CRACKED_STONE_BRICKS
    public static final Block f_50183_ = reg("iron_bars", new Block(p().m_60999_().strength(5f).noOcclusion().dynamicShape())); // IRON_BARS
    public static final Block f_50185_ = reg("glass_pane", new Block(p().strength(0.3f).noOcclusion().dynamicShape())); // GLASS_PANE
    public static final Block f_50255_ = reg("brewing_stand", new Block(p().m_60999_().strength(0.5f).lightLevel(s -> 1).noOcclusion().dynamicShape())); // BREWING_STAND
    public static final Block f_50256_ = reg("cauldron", new Block(p().m_60999_().strength(2f).noOcclusion().dynamicShape())); // CAULDRON
    public static final Block f_50335_ = reg("hay_block", new RotatedPillarBlock(p().strength(0.5f))); // HAY_BLOCK
    public static final Block f_50387_ = reg("polished_andesite", new Block(stone(1.5f))); // POLISHED_ANDESITE
    public static final Block f_50398_ = reg("oak_slab", slab()); // OAK_SLAB
    public static final Block f_50399_ = reg("spruce_slab", slab()); // SPRUCE_SLAB
    public static final Block f_50505_ = reg("black_concrete", new Block(p().m_60999_().strength(1.8f))); // BLACK_CONCRETE
    public static final Block f_50618_ = reg("barrel", new Block(p().strength(2.5f).ignitedByLava())); // BARREL
    public static final Block f_50681_ = reg("lantern", new Block(p().m_60999_().strength(3.5f).lightLevel(s -> 15).noOcclusion().dynamicShape())); // LANTERN
    public static final Block f_50683_ = reg("campfire", new Block(p().strength(2f).lightLevel(s -> 15).noOcclusion().dynamicShape().ignitedByLava())); // CAMPFIRE
    public static final Block f_152559_ = reg("deepslate_tiles", new Block(p().m_60999_().m_60913_(3.5f, 6f))); // DEEPSLATE_TILES
    public static final Block f_50705_ = reg("oak_planks", planks()); // OAK_PLANKS
    public static final Block f_50741_ = reg("spruce_planks", planks()); // SPRUCE_PLANKS
    public static final Block f_50742_ = reg("birch_planks", planks()); // BIRCH_PLANKS
    public static final Block f_50743_ = reg("jungle_planks", planks()); // JUNGLE_PLANKS
    public static final Block f_50744_ = reg("acacia_planks", planks()); // ACACIA_PLANKS
    public static final Block f_50745_ = reg("dark_oak_planks", planks()); // DARK_OAK_PLANKS
    public static final Block f_220865_ = reg("mangrove_planks", planks()); // MANGROVE_PLANKS
    public static final Block f_271304_ = reg("cherry_planks", planks()); // CHERRY_PLANKS

    private static Properties p() { return Properties.m_284310_(); }
    private static Properties stone(float hardness) { return p().m_60999_().m_60913_(hardness, 6f); }
    private static Block log() { return new RotatedPillarBlock(p().strength(2f).ignitedByLava()); }
    private static Block planks() { return new Block(p().m_60913_(2f, 3f).ignitedByLava()); }
    private static Block wool() { return new Block(p().strength(0.8f).ignitedByLava()); }
    private static Block fence() { return new Block(p().m_60913_(2f, 3f).ignitedByLava().dynamicShape()); }
    private static Block slab() { return new Block(p().m_60913_(2f, 3f).ignitedByLava().dynamicShape()); }

    private static Block reg(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }

    public static ResourceLocation idOf(Block block) { return ForgeRegistries.BLOCKS.getKey(block); }
}
