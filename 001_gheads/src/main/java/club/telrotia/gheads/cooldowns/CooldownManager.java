/*
 * Keeps each player's golden-head cooldown in a map keyed by player id, and can load the map from,
 * or save it to, cooldowns.json in the plugin's data folder using Gson. The constructor loads the
 * file first and then arranges the cleaner that prunes expired entries from the same map. Loading
 * and saving are both skipped unless the cooldown system and its persistence are both turned on.
 * Callers add cooldowns through createCooldown and check them with isInCooldown, which ignores
 * entries that have expired but not yet been removed.
 */
package club.telrotia.gheads.cooldowns;

import club.telrotia.gheads.Main;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CooldownManager {

    private HashMap<UUID, Cooldown> cooldowns;
    private Gson gson;
    private Type type;

    private CooldownConfig cooldownConfig;
    
    public CooldownManager() {
        cooldowns = new HashMap<>();
        // Guava's TypeToken keeps the generic key and value types, so Gson rebuilds Cooldown
        // objects rather than plain maps.
        type = new TypeToken<HashMap<UUID, Cooldown>>(){}.getType();
        gson = new GsonBuilder().setPrettyPrinting().create();
        // Read from Main here, so the cooldown config must be created before this manager.
        cooldownConfig = Main.getInstance().getCooldownConfig();

        tryLoad();

        // Starts the cleaner after a 60-tick delay. It then runs every 20 ticks, about once a
        // second, on the main thread, where the map is changed and players are messaged.
        new BukkitRunnable() {

            @Override
            public void run() {
                new CooldownCleaner().runTaskTimer(Main.getInstance(), 20L, 20L);
                
            }
            
        }.runTaskLaterAsynchronously(Main.getInstance(), 60L);

        
    }

    //try load cooldown file
    public void tryLoad() {
        if(!cooldownConfig.isPersistents() || !cooldownConfig.isEnabled()) return;
        File file = new File(Main.getInstance().getDataFolder(), "cooldowns.json");
        // With no file yet, the map stays empty.
        if(!file.exists()) return;
        
        try (FileReader reader = new FileReader(file)) {
            // Replaces the whole map. Gson returns null for an empty file, which keeps the map.
            HashMap<UUID, Cooldown> loaded = gson.fromJson(reader, type);
            if (loaded != null) cooldowns = loaded;
        } catch (JsonSyntaxException | JsonIOException | IOException e) {
            e.printStackTrace();
        }
    }

    //try save cooldown file
    public void trySave() {
  
        if(!cooldownConfig.isPersistents() || !cooldownConfig.isEnabled()) return;
        // An empty map is not written, so the file keeps whatever was last saved.
        if(cooldowns.isEmpty()) return;

        File file = new File(Main.getInstance().getDataFolder(), "cooldowns.json");
        // saveResource copies the bundled file only when it is missing. The writer below then
        // overwrites it with the whole map, expired entries included.
        if(!file.exists()) Main.getInstance().saveResource("cooldowns.json", false);
        
        try (FileWriter writer = new FileWriter(file)) {
            gson.toJson(cooldowns, type, writer);
        } catch (IOException e) {
            e.printStackTrace();
        } 
    }

    public void createCooldown(Player player) {
        // Holders of the bypass permission get no entry at all.
        if(cooldownConfig.isBypassEnabled() && player.hasPermission(cooldownConfig.getBypassPermission())) {
            return;
        }

        // An active cooldown is kept as it is, not restarted. An expired one still in the map is
        // replaced by a fresh one, which may send the start message.
        if(!isInCooldown(player.getUniqueId()))  cooldowns.put(player.getUniqueId(), new Cooldown(player.getUniqueId(), "golden-head", LocalDateTime.now(), cooldownConfig.getTime(), cooldownConfig.getUnit()));
    
    }

    public boolean isInCooldown(UUID uuid) {
        if(!cooldowns.containsKey(uuid)) return false;
        return cooldowns.get(uuid).isActive();
      
    }

    /**
     * Returns the live map, which the cleaner edits in place. tryLoad swaps the reference, so a
     * map fetched before a load no longer matches the manager's.
     */
    public HashMap<UUID, Cooldown> getMap() {
        return this.cooldowns;
    }
    
}
