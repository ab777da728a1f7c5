package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's BukkitRunnable: a task run on the server's ticks. */
public abstract class BukkitRunnable implements Runnable {
	private static final List<BukkitRunnable> tasks = new ArrayList<>();
	private long delay;
	private long period;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.delay = delay;
		this.period = period;
		tasks.add(this);
	}

	public void cancel() {
		tasks.remove(this);
	}

	/** Advances the server one tick: runs each task that is due, in the order they were scheduled. */
	public static void tick() {
		for (BukkitRunnable task : new ArrayList<>(tasks))
			if (tasks.contains(task) && task.delay-- <= 0) {
				task.delay = task.period - 1;
				task.run();
			}
	}
}
