// Stand-in for the server (CraftBukkit), which no registry serves: only what the plugin and the console need.
package org.bukkit.craftbukkit.v1_19_R1;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An online player. What reaches the player is printed with its name in brackets. */
public class CraftPlayer implements Player {

    private final CraftServer server;
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    final Set<String> permissions = new HashSet<>();
    final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    Player killer;

    /** The id is the offline-mode one, so a player keeps it across restarts. */
    CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void chat(String message) {
        if (message.startsWith("/")) server.dispatchCommand(this, message.substring(1));
        else server.out.println("<" + name + "> " + message);
    }

    /** As in vanilla, an active effect of the same type stays unless the new one is stronger or, as strong, longer. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect active = effects.get(effect.getType());
        if (active != null && (active.getAmplifier() > effect.getAmplifier()
                || active.getAmplifier() == effect.getAmplifier() && active.getDuration() >= effect.getDuration())) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.out.println("[" + name + "] sound " + sound + " " + volume + " " + pitch);
    }
}
