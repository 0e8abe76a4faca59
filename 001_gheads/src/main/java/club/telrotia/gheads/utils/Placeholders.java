/*
 * Registers PlaceholderAPI placeholders under the golden-heads identifier that report a player's
 * golden-apple cooldown. is_on_cooldown gives "true" or "false", and cooldown_time gives the
 * remaining time through DurationFormatter or "No Cooldown".
 */
package club.telrotia.gheads.utils;

import club.telrotia.gheads.Main;

import java.util.UUID;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Placeholders extends PlaceholderExpansion {

    /**
     * The plugin is kept to reach its cooldown manager on each request.
     */
    private Main plugin;

    public Placeholders(Main plugin) {
        this.plugin = plugin;
    }

    @NotNull
    @Override
    public String getIdentifier() {
        return "golden-heads";
    }

    @NotNull
    @Override
    public String getAuthor() {
        return "HeadsDev";
    }

    @NotNull
    @Override
    public String getVersion() {
        return "1.4";
    }

    @Nullable
    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        String toReturn = null;

        // Without a player, such as for the console, there is no cooldown to tell.
        if (player == null) return toReturn;

        UUID uuid = player.getUniqueId();

        // Parameter names match regardless of case.
        if (params.equalsIgnoreCase("is_on_cooldown")) {
            toReturn = String.valueOf(plugin.getCooldownManager().isInCooldown(uuid));
        }

        if (params.equalsIgnoreCase("cooldown_time")) {
            if (plugin.getCooldownManager().isInCooldown(uuid)) {
                // The entry is looked up only after isInCooldown is true. For example, 90 seconds
                // left gives "01:30".
                toReturn = DurationFormatter.format(Main.getInstance().getCooldownManager().getMap().get(uuid)
                        .getRemainingDuration().toMillis());
            } else {
                toReturn = "No Cooldown";
            }
        }

        // Any other parameter leaves toReturn null, which PlaceholderAPI treats as an unknown
        // placeholder.
        return toReturn;
    }
}
