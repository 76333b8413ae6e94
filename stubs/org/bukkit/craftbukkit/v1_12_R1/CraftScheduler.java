// Stand-in for the Bukkit server (see README.md): the host's side, doing its work for the plug-in, the start and the tests.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Runs the tasks that are due on each tick, in the order they were scheduled.
 */
public final class CraftScheduler implements BukkitScheduler {

    private static final class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(Plugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    private int schedule(Plugin plugin, Runnable task, long delay, long period) {
        // A disabled plug-in's task is accepted here; Bukkit throws IllegalPluginAccessException.
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), period));
        return ++lastId;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.nextTick <= currentTick && tasks.contains(task)) {
                if (task.period < 0) {
                    tasks.remove(task);
                } else {
                    task.nextTick = currentTick + task.period;
                }
                // An exception here leaves tick() and skips this tick's later tasks; Bukkit logs
                // it and runs on.
                task.runnable.run();
            }
        }
    }
}
