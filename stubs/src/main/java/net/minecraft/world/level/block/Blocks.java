// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Furnace, barrel, chest-free containers such as cauldron and brewing stand, campfire, lantern,
 * fences, slabs, panes, iron bars, redstone wire, crafting table and gravel are plain Block
 * objects here, with no block-state properties or special behaviour, unlike Minecraft, which gives
 * each of these its own block class.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(properties().air())); // AIR
    public static final Block f_50069_ = register("stone", new Block(properties().m_60999_().m_60913_(1.5f, 6f))); // STONE
    public static final Block GRASS_BLOCK = register("grass_block", new Block(properties().strength(0.6f)));
    public static final Block f_50493_ = register("dirt", new Block(properties().strength(0.5f))); // DIRT
    public static final Block f_50652_ = register("cobblestone", new Block(stone(2f))); // COBBLESTONE
    public static final Block BEDROCK = register("bedrock", new Block(properties().m_60913_(-1f, 3600000f)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, properties().noCollission().replaceable().strength(100f)));
    public static final Block f_49991_ = register("lava", new LiquidBlock(Fluids.LAVA, properties().noCollission().replaceable().strength(100f).lightLevel(state -> 15))); // LAVA
    public static final Block f_49994_ = register("gravel", new Block(properties().strength(0.6f))); // GRAVEL
    /**
     * RotatedPillarBlock here declares no axis property, so logs and hay have a single state,
     * unlike Minecraft, where they carry an axis.
     */
    public static final Block f_49999_ = register("oak_log", log()); // OAK_LOG
    public static final Block f_50000_ = register("spruce_log", log()); // SPRUCE_LOG
    public static final Block f_50001_ = register("birch_log", log()); // BIRCH_LOG
    public static final Block f_50004_ = register("dark_oak_log", log()); // DARK_OAK_LOG
    /**
     * LeavesBlock here has no distance or persistent properties, unlike Minecraft's leaves.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(properties().strength(0.2f).noOcclusion().ignitedByLava()));
    public static final Block f_50033_ = register("cobweb", new Block(properties().noCollission().m_60999_().strength(4f))); // COBWEB
    public static final Block f_50058_ = register("glass", new Block(properties().strength(0.3f).noOcclusion())); // GLASS
    public static final Block f_50041_ = register("white_wool", wool()); // WHITE_WOOL
    public static final Block f_50109_ = register("black_wool", wool()); // BLACK_WOOL
    public static final Block f_50076_ = register("bricks", new Block(stone(2f))); // BRICKS
    public static final Block f_50078_ = register("bookshelf", new Block(properties().strength(1.5f).ignitedByLava())); // BOOKSHELF
    public static final Block f_50079_ = register("mossy_cobblestone", new Block(stone(2f))); // MOSSY_COBBLESTONE
    public static final Block f_50081_ = register("torch", new TorchBlock(properties().noCollission().strength(0f).lightLevel(state -> 14))); // TORCH
    public static final Block f_50083_ = register("fire", new FireBlock(properties().replaceable().noCollission().strength(0f).lightLevel(state -> 15))); // FIRE
    public static final Block f_50087_ = register("chest", new ChestBlock(properties().strength(2.5f).ignitedByLava().dynamicShape())); // CHEST
    public static final Block f_50088_ = register("redstone_wire", new Block(properties().noCollission().strength(0f).dynamicShape())); // REDSTONE_WIRE
    public static final Block f_50091_ = register("crafting_table", new Block(properties().strength(2.5f).ignitedByLava())); // CRAFTING_TABLE
    /**
     * The furnace gets no light level here, while Minecraft's furnace emits light when lit.
     */
    public static final Block f_50094_ = register("furnace", new Block(stone(3.5f))); // FURNACE
    public static final Block f_50095_ = register("oak_sign", new StandingSignBlock(properties().noCollission().strength(1f).ignitedByLava())); // OAK_SIGN
    public static final Block f_50154_ = register("oak_door", new DoorBlock(properties().strength(3f).noOcclusion().dynamicShape().ignitedByLava(), true)); // OAK_DOOR
    public static final Block f_50158_ = register("oak_wall_sign", new WallSignBlock(properties().noCollission().strength(1f).ignitedByLava())); // OAK_WALL_SIGN
    public static final Block f_50166_ = register("iron_door", new DoorBlock(properties().m_60999_().strength(5f).noOcclusion().dynamicShape(), false)); // IRON_DOOR
    public static final Block f_50132_ = register("oak_fence", fence()); // OAK_FENCE
    public static final Block f_50479_ = register("spruce_fence", fence()); // SPRUCE_FENCE
    public static final Block f_50222_ = register("stone_bricks", new Block(stone(1.5f))); // STONE_BRICKS
    public static final Block f_50223_ = register("mossy_stone_bricks", new Block(stone(1.5f))); // MOSSY_STONE_BRICKS
    public static final Block f_50224_ = register("cracked_stone_bricks", new Block(stone(1.5f))); // CRACKED_STONE_BRICKS
    public static final Block f_50183_ = register("iron_bars", new Block(properties().m_60999_().strength(5f).noOcclusion().dynamicShape())); // IRON_BARS
    public static final Block f_50185_ = register("glass_pane", new Block(properties().strength(0.3f).noOcclusion().dynamicShape())); // GLASS_PANE
    public static final Block f_50255_ = register("brewing_stand", new Block(properties().m_60999_().strength(0.5f).lightLevel(state -> 1).noOcclusion().dynamicShape())); // BREWING_STAND
    public static final Block f_50256_ = register("cauldron", new Block(properties().m_60999_().strength(2f).noOcclusion().dynamicShape())); // CAULDRON
    public static final Block f_50335_ = register("hay_block", new RotatedPillarBlock(properties().strength(0.5f))); // HAY_BLOCK
    public static final Block f_50387_ = register("polished_andesite", new Block(stone(1.5f))); // POLISHED_ANDESITE
    public static final Block f_50398_ = register("oak_slab", slab()); // OAK_SLAB
    public static final Block f_50399_ = register("spruce_slab", slab()); // SPRUCE_SLAB
    public static final Block f_50505_ = register("black_concrete", new Block(properties().m_60999_().strength(1.8f))); // BLACK_CONCRETE
    public static final Block f_50618_ = register("barrel", new Block(properties().strength(2.5f).ignitedByLava())); // BARREL
    public static final Block f_50681_ = register("lantern", new Block(properties().m_60999_().strength(3.5f).lightLevel(state -> 15).noOcclusion().dynamicShape())); // LANTERN
    public static final Block f_50683_ = register("campfire", new Block(properties().strength(2f).lightLevel(state -> 15).noOcclusion().dynamicShape().ignitedByLava())); // CAMPFIRE
    public static final Block f_152559_ = register("deepslate_tiles", new Block(properties().m_60999_().m_60913_(3.5f, 6f))); // DEEPSLATE_TILES
    public static final Block f_50705_ = register("oak_planks", planks()); // OAK_PLANKS
    public static final Block f_50741_ = register("spruce_planks", planks()); // SPRUCE_PLANKS
    public static final Block f_50742_ = register("birch_planks", planks()); // BIRCH_PLANKS
    public static final Block f_50743_ = register("jungle_planks", planks()); // JUNGLE_PLANKS
    public static final Block f_50744_ = register("acacia_planks", planks()); // ACACIA_PLANKS
    public static final Block f_50745_ = register("dark_oak_planks", planks()); // DARK_OAK_PLANKS
    public static final Block f_220865_ = register("mangrove_planks", planks()); // MANGROVE_PLANKS
    public static final Block f_271304_ = register("cherry_planks", planks()); // CHERRY_PLANKS

    private static Properties properties() { return Properties.m_284310_(); }
    private static Properties stone(float hardness) { return properties().m_60999_().m_60913_(hardness, 6f); }
    private static Block log() { return new RotatedPillarBlock(properties().strength(2f).ignitedByLava()); }
    private static Block planks() { return new Block(properties().m_60913_(2f, 3f).ignitedByLava()); }
    private static Block wool() { return new Block(properties().strength(0.8f).ignitedByLava()); }
    private static Block fence() { return new Block(properties().m_60913_(2f, 3f).ignitedByLava().dynamicShape()); }
    private static Block slab() { return new Block(properties().m_60913_(2f, 3f).ignitedByLava().dynamicShape()); }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }

    public static ResourceLocation idOf(Block block) { return ForgeRegistries.BLOCKS.getKey(block); }
}
