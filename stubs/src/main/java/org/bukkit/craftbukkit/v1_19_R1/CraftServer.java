// Stand-in for the server (CraftBukkit), which no registry serves: only what the plugin and the console need.
package org.bukkit.craftbukkit.v1_19_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads every plugin whose plugin.yml is on the classpath, with its data folder under
 * plugins/NAME, and runs the console lines that the README lists.
 */
public class CraftServer implements Server, BukkitScheduler {

    private final File root;
    final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2, task -> {
        Thread thread = new Thread(task, "Craft Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public CraftServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!server.handle(line)) return;
        }
        server.stop();
    }

    /** Loads the plugins and their commands, then enables them. */
    public void start() throws IOException {
        Bukkit.setServer(this);
        // Plugins come from plugin.yml files on the classpath, in the order the class loader lists
        // them, whereas a real server reads jars in its plugins folder and orders them by their
        // declared dependencies.
        Enumeration<URL> descriptions = getClass().getClassLoader().getResources("plugin.yml");
        while (descriptions.hasMoreElements()) {
            Map<String, Object> description;
            try (InputStream in = descriptions.nextElement().openStream()) {
                description = new Yaml().load(in);
            }
            String name = String.valueOf(description.get("name"));
            JavaPlugin plugin;
            try {
                plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + name, e);
            }
            plugin.init(name, new File(root, "plugins/" + name));
            Map<?, ?> pluginCommands = (Map<?, ?>) description.getOrDefault("commands", Collections.emptyMap());
            for (Map.Entry<?, ?> command : pluginCommands.entrySet()) {
                Object usage = ((Map<?, ?>) command.getValue()).get("usage");
                commands.put(String.valueOf(command.getKey()), new PluginCommand(usage == null ? "/<command>" : usage.toString()));
            }
            pluginManager.addPlugin(plugin);
        }
        for (Plugin plugin : pluginManager.getPlugins()) {
            out.println("[" + plugin.getName() + "] Enabling " + plugin.getName());
            plugin.onEnable();
        }
    }

    /** Disables the plugins and cancels every scheduled task. */
    public synchronized void stop() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.onDisable();
        }
        scheduler.shutdownNow();
    }

    /** Runs one console line; false after stop. */
    public synchronized boolean handle(String line) {
        String[] words = line.split(" ", 3);
        try {
            if (line.matches("\\w+: .*")) {
                player(line.substring(0, line.indexOf(':'))).chat(line.substring(line.indexOf(':') + 2));
                return true;
            }
            switch (words[0]) {
                case "join":
                    players.put(words[1].toLowerCase(Locale.ROOT), new CraftPlayer(this, words[1]));
                    out.println(words[1] + " joined the game");
                    break;
                case "perm":
                    player(words[1]).permissions.add(words[2]);
                    break;
                case "tab":
                    tab(player(words[1]), words[2]);
                    break;
                case "eat":
                    eat(player(words[1]));
                    break;
                case "use":
                    use(player(words[1]), words.length > 2 ? Action.valueOf(words[2]) : Action.RIGHT_CLICK_AIR);
                    break;
                case "kill":
                    kill(player(words[1]), words.length > 2 ? player(words[2]) : null);
                    break;
                case "show":
                    show(player(words[1]));
                    break;
                case "papi":
                    out.println(PlaceholderAPI.setPlaceholders(player(words[1]), words[2]));
                    break;
                case "recipes":
                    recipes.forEach(out::println);
                    break;
                case "stop":
                    stop();
                    return false;
                default:
                    dispatchCommand(console, line);
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        return true;
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = (CraftPlayer) getPlayer(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " is online");
        return player;
    }

    private void tab(CraftPlayer player, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        out.println(command == null ? Collections.emptyList()
                : command.tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length)));
    }

    private void eat(CraftPlayer player) {
        ItemStack held = player.getInventory().getItemInMainHand();
        if (held == null || !held.getType().isEdible()) {
            out.println(player.getName() + " holds nothing to eat");
            return;
        }
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, held);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) held.setAmount(held.getAmount() - 1);
        clearEmptyHand(player);
    }

    /** A right click on a block with a block in hand places one, unless a plugin cancels it. */
    private void use(CraftPlayer player, Action action) {
        ItemStack held = player.getInventory().getItemInMainHand();
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, held);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && action == Action.RIGHT_CLICK_BLOCK && held != null && held.getAmount() > 0 && held.getType().isBlock()) {
            held.setAmount(held.getAmount() - 1);
            out.println(player.getName() + " placed " + held.getType());
        }
        clearEmptyHand(player);
    }

    private void clearEmptyHand(CraftPlayer player) {
        ItemStack held = player.getInventory().getItemInMainHand();
        if (held != null && held.getAmount() < 1) player.getInventory().setItemInMainHand(null);
    }

    private void kill(CraftPlayer victim, Player killer) {
        victim.killer = killer;
        List<ItemStack> drops = new ArrayList<>();
        pluginManager.callEvent(new PlayerDeathEvent(victim, drops));
        out.println(victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
        drops.forEach(drop -> out.println("drop " + drop));
    }

    private void show(CraftPlayer player) {
        player.effects.values().forEach(effect -> out.println("effect " + effect));
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) out.println("slot " + slot + ": " + contents[slot]);
        }
    }

    @Override
    public String getVersion() {
        // A fixed string, whereas a real server reports its own build and Minecraft version.
        return "stand-in (MC: 1.19.2)";
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        // A delay counts 50 ms per tick on a plain thread pool, and the returned task is a fresh
        // object with no link to the scheduled run, whereas a Bukkit task can cancel the run it
        // stands for.
        scheduler.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
        return new BukkitTask() {};
    }

    /** Runs the task holding the server, so it takes turns with the console lines as on the main thread. */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimerAsynchronously(plugin, () -> {
            synchronized (this) {
                if (!scheduler.isShutdown()) task.run();
            }
        }, delay, period);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // scheduleAtFixedRate suppresses every later run once one run throws, whereas Bukkit logs
        // the error and keeps a repeating task going.
        scheduler.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return new BukkitTask() {};
    }

    @Override
    public ItemFactory getItemFactory() {
        // Every material but AIR and PLAYER_HEAD gets a plain CraftItemMeta, whereas a real server
        // gives each material its own kind of meta, such as book or leather armour meta.
        return material -> material == Material.AIR ? null
                : material == Material.PLAYER_HEAD ? new CraftSkullMeta() : new CraftItemMeta();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name matches here, ignoring case, whereas Bukkit's getPlayer(String) falls
        // back to the closest online name that starts with the given text.
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Player getPlayer(UUID id) {
        for (CraftPlayer player : players.values()) {
            if (player.getUniqueId().equals(id)) return player;
        }
        return null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    /** Sends "Unknown command" with the line when no plugin registered its first word. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Refuses a second recipe with the same key, as the server does. */
    @Override
    public boolean addRecipe(Recipe recipe) {
        for (Recipe other : recipes) {
            if (recipe instanceof ShapedRecipe && other instanceof ShapedRecipe && ((ShapedRecipe) recipe).getKey() != null
                    && ((ShapedRecipe) recipe).getKey().equals(((ShapedRecipe) other).getKey())) {
                throw new IllegalStateException("Duplicate recipe ignored with ID " + ((ShapedRecipe) recipe).getKey());
            }
        }
        return recipes.add(recipe);
    }

    @Override
    public Iterator<Recipe> recipeIterator() {
        return recipes.iterator();
    }
}
