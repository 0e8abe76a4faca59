/*
 * Runs on a timer, dropping every expired cooldown from the manager's map and, when the end
 * message is turned on, telling any owner who is still online.
 */
package club.telrotia.gheads.cooldowns;

import club.telrotia.gheads.Main;

import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.util.Iterator;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CooldownCleaner extends BukkitRunnable {

    private CooldownManager manager = Main.getInstance().getCooldownManager();
    private CooldownConfig config = Main.getInstance().getCooldownConfig();

    @Override
    public void run() {
        // The map is whatever tryLoad last read.
        if (manager.getMap() == null) return;
        if (manager.getMap().isEmpty()) return;

        // Removes through the iterator because the map is changed during the walk; calling
        // map.remove here would throw ConcurrentModificationException.
        Iterator<Cooldown> cooldowns = manager.getMap().values().iterator();
        while (cooldowns.hasNext()) {
            Cooldown cooldown = cooldowns.next();
            UUID uuid = cooldown.getUuid();
            if(cooldown.isActive()) continue;
            else {
                Player player = Bukkit.getPlayer(uuid);
                if(player != null && player.isOnline() && Main.getInstance().getCooldownConfig().isOnEndEnabled()) player.sendMessage(IridiumColorAPI.process(config.getOnEnd()));
                        // Runs whether or not the player was messaged, so offline players' expired
                        // entries are dropped too.
                        cooldowns.remove();
            }
            }
        }
    
}
