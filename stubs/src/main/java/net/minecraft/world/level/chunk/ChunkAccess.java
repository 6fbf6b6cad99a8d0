// Stand-in for Minecraft's ChunkAccess.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    /**
     * Unlike Minecraft's section palettes, this holds only states that differ from the generator;
     * reads fall back to the generator.
     */
    protected final Map<Long, BlockState> changes = new LinkedHashMap<>();
    protected final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private int maxChangedY = Integer.MIN_VALUE;

    protected ChunkAccess(ChunkPos pos) { this.chunkPos = pos; }

    public ChunkPos getPos() { return chunkPos; }
    protected abstract BlockState generatedState(int x, int y, int z);
    protected abstract int generatedTop(int x, int z);

    @Override public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState changed = changes.get(pos.m_121878_());
        return changed != null ? changed : generatedState(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public BlockState getChangedState(long packed) { return changes.get(packed); }
    public Map<Long, BlockState> getChanges() { return changes; }

    public BlockState setBlockState(BlockPos pos, BlockState state, boolean moved) {
        BlockState old = m_8055_(pos);
        long key = pos.m_121878_();
        if (state == generatedState(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())) {
            changes.remove(key);
        } else {
            changes.put(key, state);
        }
        if (!state.m_60795_()) {
            maxChangedY = Math.max(maxChangedY, pos.m_123342_());
        }
        return old;
    }

    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_121878_()); } // getBlockEntity
    public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.getBlockPos().m_121878_(), blockEntity); }
    public BlockEntity removeBlockEntity(BlockPos pos) { return blockEntities.remove(pos.m_121878_()); }
    public Map<Long, BlockEntity> getBlockEntities() { return blockEntities; }

    /**
     * Scans blocks rather than reading a stored heightmap as Minecraft does; maxChangedY never
     * drops, even after changes are undone.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = Math.min(m_151558_() - 1, Math.max(generatedTop(x, z), maxChangedY));
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = top; y >= m_141937_(); y--) {
            if (type.isOpaque().test(m_8055_(cursor.m_122178_(x, y, z)))) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    public int highestChangedY() { return maxChangedY; }
}
