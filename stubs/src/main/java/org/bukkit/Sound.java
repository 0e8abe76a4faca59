// Stand-in for the Bukkit API, which no registry serves: the sound that the tests name.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP
}
