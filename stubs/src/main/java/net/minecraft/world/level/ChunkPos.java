// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_; // x
    public final int f_45579_; // z

    public ChunkPos(int x, int z) { f_45578_ = x; f_45579_ = z; }
    public ChunkPos(BlockPos pos) { this(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    public long m_45588_() { return (long) f_45578_ & 0xFFFFFFFFL | ((long) f_45579_ & 0xFFFFFFFFL) << 32; } // toLong
    public int m_45604_() { return f_45578_ << 4; } // getMinBlockX
    public int m_45605_() { return f_45579_ << 4; } // getMinBlockZ
    public int m_45608_() { return (f_45578_ << 4) + 15; } // getMaxBlockX
    public int m_45609_() { return (f_45579_ << 4) + 15; } // getMaxBlockZ

    @Override public boolean equals(Object other) { return other instanceof ChunkPos otherPos && otherPos.f_45578_ == f_45578_ && otherPos.f_45579_ == f_45579_; }
    /**
     * Vanilla hashes x and z with its own formula, not the packed long.
     */
    @Override public int hashCode() { return Long.hashCode(m_45588_()); }
    @Override public String toString() { return "[" + f_45578_ + ", " + f_45579_ + "]"; }
}
