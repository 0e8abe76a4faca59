// Stand-in for the Bukkit API, which no registry serves: the sounds that the config and the
// tests name.
package org.bukkit;

public enum Sound {
    ENTITY_GENERIC_EAT,
    ENTITY_PLAYER_BURP,
    ENTITY_PLAYER_LEVELUP
}
