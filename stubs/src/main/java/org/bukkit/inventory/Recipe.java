// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.inventory;

public interface Recipe {

    ItemStack getResult();
}
