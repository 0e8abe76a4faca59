// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.command;

public abstract class Command {

    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    /** The usage text with <command> standing for the label. */
    public String getUsage() {
        return usage;
    }
}
