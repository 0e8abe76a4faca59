/*
 * Plugin entry point that wires the parts together. On enable it saves the default config, builds
 * the cooldown config, the cooldown manager and the golden-heads config, registers the recipe and
 * effects, hooks PlaceholderAPI when present, and registers the listener and command. On disable
 * it asks the cooldown manager to save. Other classes reach these objects through the static
 * instance.
 */
package club.telrotia.gheads;

import club.telrotia.gheads.commands.GoldenHeadsCommand;
import club.telrotia.gheads.cooldowns.CooldownConfig;
import club.telrotia.gheads.cooldowns.CooldownManager;
import club.telrotia.gheads.listeners.GeneralListener;
import club.telrotia.gheads.utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;
    private CooldownManager cooldownManager;
    private CooldownConfig cooldownConfig;
    private GoldenHeadsConfig goldenHeadsConfig;

    @Override
    public void onEnable() {
        // Set first, because registerCraft and the other classes call Main.getInstance() during
        // setup.
        instance = this;

        // Writes the bundled config.yml only when no file exists yet.
        saveDefaultConfig();
        cooldownConfig = new CooldownConfig(getConfig());
        cooldownManager = new CooldownManager();
        goldenHeadsConfig = new GoldenHeadsConfig(getConfig());

        goldenHeadsConfig.registerCraft();
        goldenHeadsConfig.registerEffects();

        // Placeholders are registered only when PlaceholderAPI is installed, since that class
        // depends on it.
        if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) new Placeholders(this).register();

        Bukkit.getPluginManager().registerEvents(new GeneralListener(), instance);
        getCommand("goldenheads").setExecutor(new GoldenHeadsCommand());
    }

    @Override
    public void onDisable() {
        cooldownManager.trySave();
    }

    public static Main getInstance() {
        return instance;
    }

    public CooldownConfig getCooldownConfig() {
        return cooldownConfig;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public GoldenHeadsConfig getGoldenHeadsConfig() {
        return goldenHeadsConfig;
    }
}
