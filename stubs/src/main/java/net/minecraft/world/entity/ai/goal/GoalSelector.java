// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector (plain host for the mod; written from the mod's calls).
// Plain: each tick stops goals that cannot continue, starts usable goals whose flags are free (or held by a
// less important interruptable goal), then ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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

    public void removeGoal(Goal goal) {
        goals.removeIf(e -> {
            if (e.goal != goal) return false;
            if (e.running) e.goal.stop();
            return true;
        });
    }

    public void removeAllGoals() { for (Entry e : List.copyOf(goals)) removeGoal(e.goal); }

    public List<Goal> getRunningGoals() {
        List<Goal> out = new ArrayList<>();
        for (Entry e : goals) if (e.running) out.add(e.goal);
        return out;
    }

    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.canContinueToUse()) { e.running = false; e.goal.stop(); }
        }
        for (Entry e : goals) {
            if (e.running || !flagsFree(e) || !e.goal.canUse()) continue;
            for (Entry other : goals) {
                if (other.running && !java.util.Collections.disjoint(other.goal.getFlags(), e.goal.getFlags())) { other.running = false; other.goal.stop(); }
            }
            e.running = true;
            e.goal.start();
        }
        for (Entry e : goals) if (e.running) e.goal.tick();
    }

    private boolean flagsFree(Entry candidate) {
        for (Entry other : goals) {
            if (!other.running || other == candidate || java.util.Collections.disjoint(other.goal.getFlags(), candidate.goal.getFlags())) continue;
            if (other.priority <= candidate.priority || !other.goal.isInterruptable()) return false;
        }
        return true;
    }
}
