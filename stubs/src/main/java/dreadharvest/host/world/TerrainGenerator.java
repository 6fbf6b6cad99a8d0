// Host world generation for the stand-in ServerLevel: grass over dirt over stone to bedrock, gentle hills, oak trees.
package dreadharvest.host.world;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Terrain is only layered columns shaped by a few sine waves with scattered trees, with no caves,
 * ores, water or biomes as in Minecraft's own generation.
 */
public final class TerrainGenerator {
    public static final int MIN_Y = -64, MAX_Y = 320;
    private final long seed;
    private final double phaseX, phaseZ, phaseDiagonal, phaseAntiDiagonal;
    private final Map<Long, Map<Long, BlockState>> trees = new HashMap<>();

    public TerrainGenerator(long seed) {
        this.seed = seed;
        Random random = new Random(seed);
        phaseX = random.nextDouble() * Math.PI * 2; phaseZ = random.nextDouble() * Math.PI * 2;
        phaseDiagonal = random.nextDouble() * Math.PI * 2; phaseAntiDiagonal = random.nextDouble() * Math.PI * 2;
    }

    public int surfaceY(int x, int z) {
        double height = 64 + 2.5 * Math.sin(x / 40.0 + phaseX) * Math.cos(z / 37.0 + phaseZ) + 1.5 * Math.sin((x + z) / 61.0 + phaseDiagonal)
            + 1.0 * Math.cos((x - z) / 53.0 + phaseAntiDiagonal);
        return (int) Math.round(height);
    }

    public int columnTop(int x, int z) { return surfaceY(x, z) + 10; }

    public BlockState blockAt(int x, int y, int z) {
        if (y < MIN_Y || y >= MAX_Y) {
            return Blocks.f_50016_.m_49966_();
        }
        if (y == MIN_Y) {
            return Blocks.BEDROCK.m_49966_();
        }
        int surface = surfaceY(x, z);
        if (y < surface - 3) {
            return Blocks.f_50069_.m_49966_();
        }
        if (y < surface) {
            return Blocks.f_50493_.m_49966_();
        }
        if (y == surface) {
            return Blocks.GRASS_BLOCK.m_49966_();
        }
        if (y > surface + 10) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState treeBlock = treesOf(x >> 4, z >> 4).get(BlockPos.asLong(x, y, z));
        return treeBlock != null ? treeBlock : Blocks.f_50016_.m_49966_();
    }

    private Map<Long, BlockState> treesOf(int chunkX, int chunkZ) {
        return trees.computeIfAbsent(((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL), key -> {
            Map<Long, BlockState> blocks = new HashMap<>();
            Random random = new Random(seed ^ (chunkX * 341873128712L + chunkZ * 132897987541L) ^ 0x7EE5L);
            int count = random.nextInt(10) < 5 ? 1 + random.nextInt(2) : 0;
            for (int i = 0; i < count; i++) {
                int treeX = (chunkX << 4) + 2 + random.nextInt(12), treeZ = (chunkZ << 4) + 2 + random.nextInt(12), trunkHeight = 4 + random.nextInt(3);
                if (Math.abs(treeX) < 8 && Math.abs(treeZ) < 8) {
                    continue;
                }
                int ground = surfaceY(treeX, treeZ), top = ground + trunkHeight;
                for (int y = top - 2; y <= top + 1; y++) {
                    int radius = y <= top - 1 ? 2 : 1;
                    for (int dx = -radius; dx <= radius; dx++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            if (Math.abs(dx) == radius && Math.abs(dz) == radius && (radius == 1 ? y == top + 1 : true)) {
                                continue;
                            }
                            blocks.putIfAbsent(BlockPos.asLong(treeX + dx, y, treeZ + dz), Blocks.OAK_LEAVES.m_49966_());
                        }
                    }
                }
                for (int y = ground + 1; y <= top; y++) {
                    blocks.put(BlockPos.asLong(treeX, y, treeZ), Blocks.f_49999_.m_49966_());
                }
            }
            return blocks;
        });
    }
}
