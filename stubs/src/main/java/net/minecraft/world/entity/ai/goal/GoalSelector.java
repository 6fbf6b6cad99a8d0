// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    public void m_25352_(int priority, Goal goal) { // addGoal
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(entry -> entry.priority));
    }

    // stops goals that cannot continue, starts usable goals whose flags are free or held by a less important goal
    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                stop(entry);
            }
        }
        for (Entry entry : goals) {
            if (entry.running || !flagsFree(entry) || !entry.goal.canUse()) {
                continue;
            }
            for (Entry other : goals) {
                if (other.running && shareFlags(other, entry)) {
                    stop(other);
                }
            }
            entry.running = true;
            entry.goal.start();
        }
        for (Entry entry : goals) {
            if (entry.running) {
                entry.goal.tick();
            }
        }
    }

    private static void stop(Entry entry) {
        entry.running = false;
        entry.goal.stop();
    }

    private static boolean shareFlags(Entry first, Entry second) { return !Collections.disjoint(first.goal.getFlags(), second.goal.getFlags()); }

    private boolean flagsFree(Entry candidate) {
        for (Entry other : goals) {
            // Any running goal can be replaced by a more important one; the game's selector also
            // asks whether the goal is interruptible.
            if (other.running && other != candidate && shareFlags(other, candidate) && other.priority <= candidate.priority) {
                return false;
            }
        }
        return true;
    }
}
