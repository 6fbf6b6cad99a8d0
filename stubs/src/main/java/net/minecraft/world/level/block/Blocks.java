// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    private static final Map<ResourceLocation, Block> BY_ID = new LinkedHashMap<>();
    private static final Map<Block, ResourceLocation> IDS = new LinkedHashMap<>();

    public static final Block f_50016_ = reg("air", new AirBlock(p().air().noCollission().replaceable())); // AIR
    public static final Block f_50069_ = reg("stone", new Block(p().m_284180_(MapColor.STONE).m_60999_().m_60913_(1.5f, 6f))); // STONE
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(p().m_284180_(MapColor.GRASS).strength(0.6f).m_60918_(SoundType.GRASS)));
    public static final Block f_50493_ = reg("dirt", new Block(p().m_284180_(MapColor.DIRT).strength(0.5f).m_60918_(SoundType.GRAVEL))); // DIRT
    public static final Block f_50652_ = reg("cobblestone", new Block(stone(2f))); // COBBLESTONE
    public static final Block BEDROCK = reg("bedrock", new Block(p().m_284180_(MapColor.STONE).m_60913_(-1f, 3600000f)));
    public static final Block WATER = reg("water", new LiquidBlock(Fluids.WATER, p().m_284180_(MapColor.WATER).noCollission().replaceable().liquid().strength(100f)));
    public static final Block f_49991_ = reg("lava", new LiquidBlock(Fluids.LAVA, p().m_284180_(MapColor.FIRE).noCollission().replaceable().liquid().strength(100f).lightLevel(s -> 15))); // LAVA
    public static final Block f_49994_ = reg("gravel", new Block(p().m_284180_(MapColor.STONE).strength(0.6f).m_60918_(SoundType.GRAVEL))); // GRAVEL
    public static final Block f_49999_ = reg("oak_log", log()); // OAK_LOG
    public static final Block f_50000_ = reg("spruce_log", log()); // SPRUCE_LOG
    public static final Block f_50001_ = reg("birch_log", log()); // BIRCH_LOG
    public static final Block f_50004_ = reg("dark_oak_log", log()); // DARK_OAK_LOG
    public static final Block OAK_LEAVES = reg("oak_leaves", new LeavesBlock(p().m_284180_(MapColor.PLANT).strength(0.2f).noOcclusion().ignitedByLava().m_60918_(SoundType.GRASS)));
    public static final Block f_50033_ = reg("cobweb", new Block(p().m_284180_(MapColor.WOOL).noCollission().m_60999_().strength(4f))); // COBWEB
    public static final Block f_50058_ = reg("glass", new Block(p().strength(0.3f).noOcclusion().m_60918_(SoundType.GLASS))); // GLASS
    public static final Block f_50041_ = reg("white_wool", wool(MapColor.SNOW)); // WHITE_WOOL
    public static final Block f_50109_ = reg("black_wool", wool(MapColor.f_283927_)); // BLACK_WOOL
    public static final Block f_50076_ = reg("bricks", new Block(stone(2f))); // BRICKS
    public static final Block f_50078_ = reg("bookshelf", new Block(p().m_284180_(MapColor.WOOD).strength(1.5f).m_60918_(SoundType.WOOD).ignitedByLava())); // BOOKSHELF
    public static final Block f_50079_ = reg("mossy_cobblestone", new Block(stone(2f))); // MOSSY_COBBLESTONE
    public static final Block f_50081_ = reg("torch", new TorchBlock(p().noCollission().instabreak().lightLevel(s -> 14).m_60918_(SoundType.WOOD))); // TORCH
    public static final Block f_50083_ = reg("fire", new FireBlock(p().m_284180_(MapColor.FIRE).replaceable().noCollission().instabreak().lightLevel(s -> 15))); // FIRE
    public static final Block f_50087_ = reg("chest", new ChestBlock(p().m_284180_(MapColor.WOOD).strength(2.5f).m_60918_(SoundType.WOOD).ignitedByLava().dynamicShape())); // CHEST
    public static final Block f_50088_ = reg("redstone_wire", new Block(p().noCollission().instabreak().dynamicShape())); // REDSTONE_WIRE
    public static final Block f_50091_ = reg("crafting_table", new Block(p().m_284180_(MapColor.WOOD).strength(2.5f).m_60918_(SoundType.WOOD).ignitedByLava())); // CRAFTING_TABLE
    public static final Block f_50094_ = reg("furnace", new Block(stone(3.5f))); // FURNACE
    public static final Block f_50095_ = reg("oak_sign", new StandingSignBlock(p().m_284180_(MapColor.WOOD).noCollission().strength(1f).ignitedByLava().m_60918_(SoundType.WOOD))); // OAK_SIGN
    public static final Block f_50154_ = reg("oak_door", new DoorBlock(p().m_284180_(MapColor.WOOD).strength(3f).noOcclusion().dynamicShape().ignitedByLava().m_60918_(SoundType.WOOD), BlockSetType.OAK)); // OAK_DOOR
    public static final Block f_50158_ = reg("oak_wall_sign", new WallSignBlock(p().m_284180_(MapColor.WOOD).noCollission().strength(1f).ignitedByLava().m_60918_(SoundType.WOOD))); // OAK_WALL_SIGN
    public static final Block f_50166_ = reg("iron_door", new DoorBlock(p().m_284180_(MapColor.METAL).m_60999_().strength(5f).noOcclusion().dynamicShape().m_60918_(SoundType.METAL), BlockSetType.IRON)); // IRON_DOOR
    public static final Block f_50132_ = reg("oak_fence", fence()); // OAK_FENCE
    public static final Block f_50479_ = reg("spruce_fence", fence()); // SPRUCE_FENCE
    public static final Block f_50222_ = reg("stone_bricks", new Block(stone(1.5f))); // STONE_BRICKS
    public static final Block f_50223_ = reg("mossy_stone_bricks", new Block(stone(1.5f))); // MOSSY_STONE_BRICKS
    public static final Block f_50224_ = reg("cracked_stone_bricks", new Block(stone(1.5f))); // CRACKED_STONE_BRICKS
    public static final Block f_50183_ = reg("iron_bars", new Block(p().m_60999_().strength(5f).noOcclusion().dynamicShape().m_60918_(SoundType.METAL))); // IRON_BARS
    public static final Block f_50185_ = reg("glass_pane", new Block(p().strength(0.3f).noOcclusion().dynamicShape().m_60918_(SoundType.GLASS))); // GLASS_PANE
    public static final Block f_50255_ = reg("brewing_stand", new Block(p().m_284180_(MapColor.METAL).m_60999_().strength(0.5f).lightLevel(s -> 1).noOcclusion().dynamicShape())); // BREWING_STAND
    public static final Block f_50256_ = reg("cauldron", new Block(p().m_284180_(MapColor.STONE).m_60999_().strength(2f).noOcclusion().dynamicShape())); // CAULDRON
    public static final Block f_50335_ = reg("hay_block", new RotatedPillarBlock(p().m_284180_(MapColor.SAND).strength(0.5f).m_60918_(SoundType.GRASS))); // HAY_BLOCK
    public static final Block f_50387_ = reg("polished_andesite", new Block(stone(1.5f))); // POLISHED_ANDESITE
    public static final Block f_50398_ = reg("oak_slab", slab()); // OAK_SLAB
    public static final Block f_50399_ = reg("spruce_slab", slab()); // SPRUCE_SLAB
    public static final Block f_50505_ = reg("black_concrete", new Block(p().m_284180_(MapColor.f_283927_).m_60999_().strength(1.8f))); // BLACK_CONCRETE
    public static final Block f_50618_ = reg("barrel", new Block(p().m_284180_(MapColor.WOOD).strength(2.5f).m_60918_(SoundType.WOOD).ignitedByLava())); // BARREL
    public static final Block f_50681_ = reg("lantern", new Block(p().m_284180_(MapColor.METAL).m_60999_().strength(3.5f).m_60918_(SoundType.LANTERN).lightLevel(s -> 15).noOcclusion().dynamicShape())); // LANTERN
    public static final Block f_50683_ = reg("campfire", new Block(p().m_284180_(MapColor.PODZOL).strength(2f).m_60918_(SoundType.WOOD).lightLevel(s -> 15).noOcclusion().dynamicShape().ignitedByLava())); // CAMPFIRE
    public static final Block f_152559_ = reg("deepslate_tiles", new Block(p().m_284180_(MapColor.DEEPSLATE).m_60999_().m_60913_(3.5f, 6f).m_60918_(SoundType.f_154677_))); // DEEPSLATE_TILES
    public static final Block f_50705_ = reg("oak_planks", planks()); // OAK_PLANKS
    public static final Block f_50741_ = reg("spruce_planks", planks()); // SPRUCE_PLANKS
    public static final Block f_50742_ = reg("birch_planks", planks()); // BIRCH_PLANKS
    public static final Block f_50743_ = reg("jungle_planks", planks()); // JUNGLE_PLANKS
    public static final Block f_50744_ = reg("acacia_planks", planks()); // ACACIA_PLANKS
    public static final Block f_50745_ = reg("dark_oak_planks", planks()); // DARK_OAK_PLANKS
    public static final Block f_220865_ = reg("mangrove_planks", planks()); // MANGROVE_PLANKS
    public static final Block f_271304_ = reg("cherry_planks", planks()); // CHERRY_PLANKS

    private static Properties p() { return Properties.m_284310_(); }
    private static Properties stone(float hardness) { return p().m_284180_(MapColor.STONE).m_60999_().m_60913_(hardness, 6f); }
    private static Block log() { return new RotatedPillarBlock(p().m_284180_(MapColor.WOOD).strength(2f).m_60918_(SoundType.WOOD).ignitedByLava()); }
    private static Block planks() { return new Block(p().m_284180_(MapColor.WOOD).m_60913_(2f, 3f).m_60918_(SoundType.WOOD).ignitedByLava()); }
    private static Block wool(MapColor c) { return new Block(p().m_284180_(c).strength(0.8f).m_60918_(SoundType.WOOL).ignitedByLava()); }
    private static Block fence() { return new Block(p().m_284180_(MapColor.WOOD).m_60913_(2f, 3f).m_60918_(SoundType.WOOD).ignitedByLava().dynamicShape()); }
    private static Block slab() { return new Block(p().m_284180_(MapColor.WOOD).m_60913_(2f, 3f).m_60918_(SoundType.WOOD).ignitedByLava().dynamicShape()); }

    private static Block reg(String id, Block block) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        BY_ID.put(rl, block);
        IDS.put(block, rl);
        ForgeRegistries.BLOCKS.register(rl, block);
        return block;
    }

    /** Host lookup: a block's id (vanilla table, else the Forge block registry). */
    public static ResourceLocation idOf(Block block) {
        ResourceLocation id = IDS.get(block);
        if (id == null) {
            try { id = ForgeRegistries.BLOCKS.getKey(block); } catch (RuntimeException | LinkageError e) { id = null; }
        }
        return id;
    }

    /** Host lookup: the block for an id (vanilla table, else the Forge block registry), or null. */
    public static Block byId(ResourceLocation id) {
        Block b = BY_ID.get(id);
        if (b == null) {
            try { b = ForgeRegistries.BLOCKS.getValue(id); } catch (RuntimeException | LinkageError e) { b = null; }
        }
        return b;
    }

    public static Map<ResourceLocation, Block> vanillaBlocks() { return BY_ID; }
}
