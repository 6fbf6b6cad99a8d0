// Host world generation for the stand-in ServerLevel: grass over dirt over stone to bedrock, gentle hills, oak trees.
package dreadharvest.host.world;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class TerrainGenerator {
    public static final int MIN_Y = -64, MAX_Y = 320;
    private final long seed;
    private final double p1, p2, p3, p4;
    private final Map<Long, Map<Long, BlockState>> trees = new HashMap<>();

    public TerrainGenerator(long seed) {
        this.seed = seed;
        Random r = new Random(seed);
        p1 = r.nextDouble() * Math.PI * 2; p2 = r.nextDouble() * Math.PI * 2;
        p3 = r.nextDouble() * Math.PI * 2; p4 = r.nextDouble() * Math.PI * 2;
    }

    public int surfaceY(int x, int z) {
        double h = 64 + 2.5 * Math.sin(x / 40.0 + p1) * Math.cos(z / 37.0 + p2) + 1.5 * Math.sin((x + z) / 61.0 + p3)
            + 1.0 * Math.cos((x - z) / 53.0 + p4);
        return (int) Math.round(h);
    }

    public int columnTop(int x, int z) { return surfaceY(x, z) + 10; }

    public BlockState blockAt(int x, int y, int z) {
        if (y < MIN_Y || y >= MAX_Y) return Blocks.f_50016_.m_49966_();
        if (y == MIN_Y) return Blocks.BEDROCK.m_49966_();
        int s = surfaceY(x, z);
        if (y < s - 3) return Blocks.f_50069_.m_49966_();
        if (y < s) return Blocks.f_50493_.m_49966_();
        if (y == s) return Blocks.GRASS_BLOCK.m_49966_();
        if (y > s + 10) return Blocks.f_50016_.m_49966_();
        BlockState t = treesOf(x >> 4, z >> 4).get(BlockPos.asLong(x, y, z));
        return t != null ? t : Blocks.f_50016_.m_49966_();
    }

    private Map<Long, BlockState> treesOf(int cx, int cz) {
        return trees.computeIfAbsent(((long) cx << 32) ^ (cz & 0xFFFFFFFFL), k -> {
            Map<Long, BlockState> m = new HashMap<>();
            Random r = new Random(seed ^ (cx * 341873128712L + cz * 132897987541L) ^ 0x7EE5L);
            int count = r.nextInt(10) < 5 ? 1 + r.nextInt(2) : 0;
            for (int i = 0; i < count; i++) {
                int tx = (cx << 4) + 2 + r.nextInt(12), tz = (cz << 4) + 2 + r.nextInt(12), h = 4 + r.nextInt(3);
                if (Math.abs(tx) < 8 && Math.abs(tz) < 8) continue;
                int g = surfaceY(tx, tz), top = g + h;
                for (int y = top - 2; y <= top + 1; y++) {
                    int rad = y <= top - 1 ? 2 : 1;
                    for (int dx = -rad; dx <= rad; dx++) {
                        for (int dz = -rad; dz <= rad; dz++) {
                            if (Math.abs(dx) == rad && Math.abs(dz) == rad && (rad == 1 ? y == top + 1 : true)) continue;
                            m.putIfAbsent(BlockPos.asLong(tx + dx, y, tz + dz), Blocks.OAK_LEAVES.m_49966_());
                        }
                    }
                }
                for (int y = g + 1; y <= top; y++) m.put(BlockPos.asLong(tx, y, tz), Blocks.f_49999_.m_49966_());
            }
            return m;
        });
    }
}
