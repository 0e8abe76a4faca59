// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    String getVersion();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ItemFactory getItemFactory();

    ConsoleCommandSender getConsoleSender();

    Player getPlayer(String name);

    Player getPlayer(UUID id);

    Collection<? extends Player> getOnlinePlayers();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    PluginCommand getPluginCommand(String name);

    boolean addRecipe(Recipe recipe);

    Iterator<Recipe> recipeIterator();
}
