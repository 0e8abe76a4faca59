// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.scheduler;

/** A scheduled task; the stand-in host cancels them all when it stops. */
public interface BukkitTask {
}
