// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {

    /** Null when the item has no name of its own. */
    String getDisplayName();

    void setDisplayName(String name);

    void setLore(List<String> lore);

    void setCustomModelData(Integer data);

    ItemMeta clone();
}
