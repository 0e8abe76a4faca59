// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
        return Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(plugin, this, delay);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return Bukkit.getServer().getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period);
    }
}
