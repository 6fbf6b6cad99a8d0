/*
 * Tracks a tick counter and a Hushwalker phase from 1 to 3 for each player, in the player's
 * persistent data. The phase comes from a manual override when one is stored and from the world's
 * day count otherwise. tick advances the counter and refreshes the cached phase on each call,
 * while setPhase installs the override and clearManualPhase removes it.
 */
package de.prironor.dreadharvest;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public final class HushwalkerPhaseManager {
    public static final int PHASE_ONE = 1;
    public static final int PHASE_TWO = 2;
    public static final int PHASE_THREE = 3;

    private static final String TICKS_KEY = "dreadharvest.hushwalker_ticks";
    private static final String PHASE_KEY = "dreadharvest.hushwalker_phase";
    private static final String MANUAL_PHASE_KEY = "dreadharvest.hushwalker_manual_phase";

    private HushwalkerPhaseManager() {
    }

    public static void tick(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // The counter grows by one per call, but getPhase never reads it; the natural phase comes
        // from the level's time.
        int ticks = data.m_128451_(TICKS_KEY) + 1;
        data.m_128405_(TICKS_KEY, ticks);
        data.m_128405_(PHASE_KEY, getPhase(player));
    }

    public static int getPhase(ServerPlayer player) {
        int manualPhase = player.getPersistentData().m_128451_(MANUAL_PHASE_KEY);
        // Zero means no override, which is why setPhase clamps to at least 1 before storing.
        if (manualPhase > 0) {
            return clampPhase(manualPhase);
        }
        return naturalPhase(player);
    }

    public static void setPhase(ServerPlayer player, int phase) {
        int clamped = clampPhase(phase);
        player.getPersistentData().m_128405_(MANUAL_PHASE_KEY, clamped);
        player.getPersistentData().m_128405_(PHASE_KEY, clamped);
        // The counter is moved to match the chosen phase: 0 for phase one, 24000/4 = 6000 for
        // phase two, and 24000/2 = 12000 for phase three.
        if (clamped == PHASE_ONE) {
            player.getPersistentData().m_128405_(TICKS_KEY, 0);
        } else if (clamped == PHASE_TWO) {
            player.getPersistentData().m_128405_(TICKS_KEY, 24000 / 4);
        } else {
            player.getPersistentData().m_128405_(TICKS_KEY, 24000 / 2);
        }
    }

    public static void clearManualPhase(ServerPlayer player) {
        player.getPersistentData().m_128473_(MANUAL_PHASE_KEY);
        // Stores the day-based phase at once instead of waiting for the next tick.
        player.getPersistentData().m_128405_(PHASE_KEY, naturalPhase(player));
    }

    public static boolean hasManualPhase(ServerPlayer player) {
        return player.getPersistentData().m_128451_(MANUAL_PHASE_KEY) > 0;
    }

    public static int naturalPhase(ServerPlayer player) {
        // Whole days are the level's time divided by 24000: days 0-1 give phase one, days 2-4
        // phase two, and day 5 on phase three. For example, 130000 gives day 5 and phase three.
        long day = player.m_284548_().m_46468_() / 24000L;
        if (day >= 5L) {
            return PHASE_THREE;
        }
        if (day >= 2L) {
            return PHASE_TWO;
        }
        return PHASE_ONE;
    }

    private static int clampPhase(int phase) {
        // Out-of-range input is pinned to the ends, so 0 becomes 1 and 7 becomes 3.
        return Math.max(PHASE_ONE, Math.min(PHASE_THREE, phase));
    }
}
