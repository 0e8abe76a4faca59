// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    /** Gives the head the skin of the named player. */
    boolean setOwner(String owner);
}
