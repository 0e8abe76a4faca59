// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    void onEnable();

    void onDisable();
}
