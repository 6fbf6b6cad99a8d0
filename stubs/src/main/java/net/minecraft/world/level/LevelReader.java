// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter, CollisionGetter {
    ChunkAccess m_6325_(int chunkX, int chunkZ); // getChunk
    boolean m_7232_(int chunkX, int chunkZ); // hasChunk
    int getHeight(Heightmap.Types type, int x, int z);
    boolean isClientSide();
    int getSkyDarken();

    default ChunkAccess getChunk(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { // getHeightmapPos
        return new BlockPos(pos.m_123341_(), getHeight(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }
    default boolean isEmptyBlock(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    default int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, getSkyDarken()); }
    default boolean hasChunkAt(BlockPos pos) { return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    default int getSeaLevel() { return 63; }
}
