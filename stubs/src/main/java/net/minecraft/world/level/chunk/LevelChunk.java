// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    public Level getLevel() { return level; }
    @Override protected BlockState generatedState(int x, int y, int z) { return level.store.generator.blockAt(x, y, z); }
    @Override protected int generatedTop(int x, int z) { return level.store.generator.columnTop(x, z); }
    @Override public int getHeight() { return level.getHeight(); }
    @Override public int m_141937_() { return level.m_141937_(); } // getMinBuildHeight
}
