// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends CommandSender {

    UUID getUniqueId();

    boolean isOnline();

    PlayerInventory getInventory();

    /** A line that starts with / runs as a command; anything else is said in chat. */
    void chat(String message);

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    Player getKiller();

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
