// Stand-in for Minecraft's net.minecraft.util.RandomSource (plain host for the mod; written from the mod's calls).
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new LegacyRandomSource(seed); } // create
    static RandomSource create() { return new LegacyRandomSource(System.nanoTime() ^ 0x5DEECE66DL); }

    RandomSource fork();
    void setSeed(long seed);
    int nextInt();
    int m_188503_(int bound); // nextInt
    long nextLong();
    boolean m_188499_(); // nextBoolean
    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble
    double nextGaussian();

    default int nextInt(int origin, int bound) { return origin + m_188503_(bound - origin); }
    default int nextIntBetweenInclusive(int min, int max) { return min + m_188503_(max - min + 1); }
    default double triangle(double center, double spread) { return center + spread * (m_188500_() - m_188500_()); }
}
