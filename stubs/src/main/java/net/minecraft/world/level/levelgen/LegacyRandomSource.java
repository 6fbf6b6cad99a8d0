// Stand-in for Minecraft's LegacyRandomSource.
package net.minecraft.world.level.levelgen;

import java.util.Random;
import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {
    private final Random random;

    public LegacyRandomSource(long seed) { random = new Random(seed); }

    @Override public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt
    @Override public long nextLong() { return random.nextLong(); }
    @Override public boolean m_188499_() { return random.nextBoolean(); } // nextBoolean
    @Override public float m_188501_() { return random.nextFloat(); } // nextFloat
    @Override public double m_188500_() { return random.nextDouble(); } // nextDouble
}
