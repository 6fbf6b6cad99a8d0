// Stand-in for Minecraft's LevelChunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    @Override protected BlockState generatedState(int x, int y, int z) { return level.store.generator.blockAt(x, y, z); }
    @Override protected int generatedTop(int x, int z) { return level.store.generator.columnTop(x, z); }
    @Override public int getHeight() { return level.getHeight(); }
    @Override public int m_141937_() { return level.m_141937_(); } // getMinBuildHeight
}
