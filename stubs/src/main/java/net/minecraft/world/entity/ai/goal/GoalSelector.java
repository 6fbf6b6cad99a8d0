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
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    // stops goals that cannot continue, starts usable goals whose flags are free or held by a less important goal
    public void tick() {
        for (Entry e : goals) if (e.running && !e.goal.canContinueToUse()) stop(e);
        for (Entry e : goals) {
            if (e.running || !flagsFree(e) || !e.goal.canUse()) continue;
            for (Entry other : goals) if (other.running && shareFlags(other, e)) stop(other);
            e.running = true;
            e.goal.start();
        }
        for (Entry e : goals) if (e.running) e.goal.tick();
    }

    private static void stop(Entry e) {
        e.running = false;
        e.goal.stop();
    }

    private static boolean shareFlags(Entry a, Entry b) { return !Collections.disjoint(a.goal.getFlags(), b.goal.getFlags()); }

    private boolean flagsFree(Entry candidate) {
        for (Entry other : goals) {
            if (other.running && other != candidate && shareFlags(other, candidate) && other.priority <= candidate.priority) return false;
        }
        return true;
    }
}
