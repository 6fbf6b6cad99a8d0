// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos m_274561_(double x, double y, double z) { // containing
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public static BlockPos m_274446_(Position position) { return m_274561_(position.m_7096_(), position.m_7098_(), position.m_7094_()); } // containing

    // 26 bits x, 26 bits z, 12 bits y
    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }
    public long m_121878_() { return asLong(x, y, z); } // asLong
    public static int getX(long packed) { return (int) (packed >> 38); }
    public static int getY(long packed) { return (int) (packed << 52 >> 52); }
    public static int getZ(long packed) { return (int) (packed << 26 >> 38); }
    public static BlockPos m_122022_(long packed) { return new BlockPos(getX(packed), getY(packed), getZ(packed)); } // of

    /**
     * Always builds a new position, whereas Minecraft returns this same one when all three steps
     * are zero.
     */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); } // offset
    public BlockPos m_7494_() { return m_6630_(1); } // above
    public BlockPos m_6630_(int distance) { return m_7918_(0, distance, 0); } // above
    public BlockPos m_7495_() { return m_7918_(0, -1, 0); } // below
    public BlockPos m_122012_() { return m_7918_(0, 0, -1); } // north
    public BlockPos m_122019_() { return m_7918_(0, 0, 1); } // south
    public BlockPos m_122024_() { return m_7918_(-1, 0, 0); } // west
    public BlockPos m_122029_() { return m_7918_(1, 0, 0); } // east
    public BlockPos m_121945_(Direction direction) { return m_5484_(direction, 1); } // relative
    public BlockPos m_5484_(Direction direction, int distance) { return m_7918_(direction.getStepX() * distance, direction.getStepY() * distance, direction.getStepZ() * distance); } // relative
    public BlockPos m_7949_() { return this; } // immutable

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos m_122178_(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; } // set
        @Override public BlockPos m_7949_() { return new BlockPos(x, y, z); } // immutable
    }
}
