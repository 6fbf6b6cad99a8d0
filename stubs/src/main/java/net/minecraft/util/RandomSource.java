// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new LegacyRandomSource(seed); } // create
    static RandomSource create() { return new LegacyRandomSource(System.nanoTime() ^ 0x5DEECE66DL); }

    int m_188503_(int bound); // nextInt
    long nextLong();
    boolean m_188499_(); // nextBoolean
    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble

}
