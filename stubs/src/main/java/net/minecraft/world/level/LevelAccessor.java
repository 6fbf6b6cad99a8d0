// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;

public interface LevelAccessor extends EntityGetter, LevelReader, LevelWriter {
    Difficulty m_46791_(); // getDifficulty
    MinecraftServer m_7654_(); // getServer
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch); // playSound
    RandomSource getRandom();
    long dayTime();
}
