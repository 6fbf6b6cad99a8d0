/*
 * Holds one world-wide flag that records whether the ghost scene has played, saved under
 * DATA_NAME. get resolves storage through the overworld when it exists and falls back to the given
 * level otherwise, so calls from other dimensions share the overworld's instance.
 */
package de.prironor.dreadharvest;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public final class DreadHarvestWorldData extends SavedData {
    private static final String DATA_NAME = "dreadharvest_world";
    private static final String GHOST_SCENE_PLAYED_KEY = "GhostScenePlayed";

    private boolean ghostScenePlayed;

    public static DreadHarvestWorldData get(ServerLevel level) {
        ServerLevel overworld = level.m_7654_().m_129880_(Level.f_46428_);
        ServerLevel storageLevel = overworld == null ? level : overworld;
        return storageLevel.m_8895_().m_164861_(DreadHarvestWorldData::load, DreadHarvestWorldData::new, DATA_NAME);
    }

    public static DreadHarvestWorldData load(CompoundTag tag) {
        DreadHarvestWorldData data = new DreadHarvestWorldData();
        data.ghostScenePlayed = tag.m_128471_(GHOST_SCENE_PLAYED_KEY);
        return data;
    }

    public boolean hasGhostScenePlayed() {
        return ghostScenePlayed;
    }

    /**
     * Marks the data dirty only on the first change to true; nothing here sets the flag back to
     * false.
     */
    public void markGhostScenePlayed() {
        if (!ghostScenePlayed) {
            ghostScenePlayed = true;
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_(GHOST_SCENE_PLAYED_KEY, ghostScenePlayed);
        return tag;
    }
}
