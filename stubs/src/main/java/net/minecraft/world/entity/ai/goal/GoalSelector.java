// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a mob's goals. Each tick: running goals that can't go on stop; then, by priority, a goal that
 * can start does so if each of its flags is free or held by a running goal of a larger priority
 * number (which stops); then every running goal ticks. Goals sharing a flag never run together.
 */
public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locks = new EnumMap<>(Goal.Flag.class);

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    public List<Goal> running() {
        return goals.stream().filter(w -> w.running).map(w -> w.goal).toList();
    }

    public void tick() {
        for (Wrapped w : goals) {
            if (w.running && !w.goal.m_8045_()) stop(w);
        }
        for (Wrapped w : goals) {
            if (w.running || !canReplaceAll(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                Wrapped holder = locks.get(f);
                if (holder != null && holder.running) stop(holder);
                locks.put(f, w);
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : goals) {
            if (w.running) w.goal.m_8037_();
        }
    }

    private boolean canReplaceAll(Wrapped w) {
        for (Goal.Flag f : w.goal.getFlags()) {
            Wrapped holder = locks.get(f);
            if (holder != null && holder.running && (holder.priority <= w.priority || !holder.goal.isInterruptable())) return false;
        }
        return true;
    }

    private void stop(Wrapped w) {
        w.running = false;
        w.goal.m_8041_();
        locks.values().removeIf(h -> h == w);
    }

    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
