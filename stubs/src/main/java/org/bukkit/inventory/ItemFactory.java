// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {

    /** A new, empty meta of the kind that the material takes; null for AIR. */
    ItemMeta getItemMeta(Material material);
}
