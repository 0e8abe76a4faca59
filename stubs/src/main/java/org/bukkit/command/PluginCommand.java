// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.command;

import java.util.Collections;
import java.util.List;

/** A command from a plugin.yml, run by the executor that the plugin sets. */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Sends the usage, line by line, when the executor returns false. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) {
            for (String line : getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }

    /** Falls back to the executor when it is also a TabCompleter. */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        if (executor instanceof TabCompleter) {
            return ((TabCompleter) executor).onTabComplete(sender, this, label, args);
        }
        return Collections.emptyList();
    }
}
