// Stand-in for the Bukkit API, which no registry serves: the stand-in host has no worlds, so a
// location carries nothing.
package org.bukkit;

public class Location {
}
