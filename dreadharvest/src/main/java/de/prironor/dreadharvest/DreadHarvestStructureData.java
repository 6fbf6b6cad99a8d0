/*
 * Keeps per-world saved records of which chunks have already been checked and where player camps
 * and laboratories were generated, each held as a set of packed long values. load rebuilds the
 * three sets from long-array tags and m_7176_ writes them back under the same three keys, so the
 * key names must match on both sides. The mutating methods mark the data dirty only when a set
 * actually grows. The query methods unpack the positions and compare squared distances to an
 * origin.
 */
package de.prironor.dreadharvest;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public final class DreadHarvestStructureData extends SavedData {
    private static final String CHECKED_CHUNKS_KEY = "CheckedChunks";
    private static final String PLAYER_CAMPS_KEY = "PlayerCamps";
    private static final String LABORATORIES_KEY = "Laboratories";

    /**
     * Packed chunk coordinates; because this is a set, a chunk is stored at most once.
     */
    private final Set<Long> checkedChunks = new HashSet<>();
    /**
     * Packed block positions for each structure type, chosen through positionsFor.
     */
    private final Set<Long> playerCamps = new HashSet<>();
    private final Set<Long> laboratories = new HashSet<>();

    public static DreadHarvestStructureData load(CompoundTag tag) {
        DreadHarvestStructureData data = new DreadHarvestStructureData();
        for (long chunk : tag.m_128467_(CHECKED_CHUNKS_KEY)) {
            data.checkedChunks.add(chunk);
        }
        for (long position : tag.m_128467_(PLAYER_CAMPS_KEY)) {
            data.playerCamps.add(position);
        }
        for (long position : tag.m_128467_(LABORATORIES_KEY)) {
            data.laboratories.add(position);
        }
        return data;
    }

    public boolean markChecked(ChunkPos pos) {
        // Set.add returns false for a chunk already present, so a repeated call returns false and
        // leaves the dirty flag alone; true means the chunk was seen for the first time.
        if (!checkedChunks.add(pos.m_45588_())) {
            return false;
        }
        m_77762_();
        return true;
    }

    public void addGenerated(String type, BlockPos pos) {
        // Only a new position marks the data dirty; adding the same position again changes
        // nothing.
        if (positionsFor(type).add(pos.m_121878_())) {
            m_77762_();
        }
    }

    /**
     * Scans every stored position of the type and returns empty when none are stored; on equal
     * distances the first in HashSet iteration order wins, and that order is not fixed.
     */
    public Optional<BlockPos> nearestGenerated(String type, BlockPos origin) {
        BlockPos nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (long packed : positionsFor(type)) {
            BlockPos pos = BlockPos.m_122022_(packed);
            double distance = pos.m_123331_(origin);
            if (distance < nearestDistance) {
                nearest = pos;
                nearestDistance = distance;
            }
        }
        return Optional.ofNullable(nearest);
    }

    /**
     * Returns a fresh set of unpacked positions, so changes to it do not touch the stored data.
     */
    public Set<BlockPos> generatedPositions(String type) {
        Set<BlockPos> positions = new HashSet<>();
        for (long packed : positionsFor(type)) {
            positions.add(BlockPos.m_122022_(packed));
        }
        return positions;
    }

    /**
     * maxDistanceSqr is squared: for a 64-block radius pass 4096. The comparison is strict, so a
     * position exactly at that distance does not count.
     */
    public boolean hasAnyGeneratedWithin(BlockPos origin, double maxDistanceSqr) {
        return hasGeneratedWithin(playerCamps, origin, maxDistanceSqr)
            || hasGeneratedWithin(laboratories, origin, maxDistanceSqr);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128388_(CHECKED_CHUNKS_KEY, toLongArray(checkedChunks));
        tag.m_128388_(PLAYER_CAMPS_KEY, toLongArray(playerCamps));
        tag.m_128388_(LABORATORIES_KEY, toLongArray(laboratories));
        return tag;
    }

    private Set<Long> positionsFor(String type) {
        // Any type other than DreadHarvestStructures.LABORATORY, including null or an unknown
        // name, maps to the player-camp set.
        return DreadHarvestStructures.LABORATORY.equals(type) ? laboratories : playerCamps;
    }

    private boolean hasGeneratedWithin(Set<Long> positions, BlockPos origin, double maxDistanceSqr) {
        for (long packed : positions) {
            if (BlockPos.m_122022_(packed).m_123331_(origin) < maxDistanceSqr) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the set into an array of exactly its size; element order follows set iteration order.
     */
    private long[] toLongArray(Set<Long> values) {
        long[] packed = new long[values.size()];
        int index = 0;
        for (long value : values) {
            packed[index++] = value;
        }
        return packed;
    }
}
