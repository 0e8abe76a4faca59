// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Asynchronous tasks run off the caller's thread, others one at a time with the console; a tick is 50 ms. */
public interface BukkitScheduler {

    BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
