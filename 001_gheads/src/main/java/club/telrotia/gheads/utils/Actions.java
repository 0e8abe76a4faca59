/*
 * Runs configured action strings for a command sender, picking each action's effect by its prefix:
 * a colour-processed message, player chat, a command as the player or console, or a sound. Actions
 * with no known prefix are ignored.
 */
package club.telrotia.gheads.utils;

import com.cryptomorin.xseries.XSound;
import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Actions {

    public static void processActions(CommandSender sender, List<String> actions) {

        for (String action : actions) {
            if (action.startsWith("message:")) {
                // Only the prefix with its trailing space is stripped, so "message:hi" is sent
                // with the prefix still in it.
                String message = action.replace("message: ", "");

                message = IridiumColorAPI.process(message);

                sender.sendMessage(message);
            }

            if (action.startsWith("chat:")) {
                // Chat, player commands and sounds need a Player, so other senders skip these
                // actions silently.
                if (sender instanceof Player) {
                    String message = action.replace("chat: ", "");

                    message = IridiumColorAPI.process(message);

                    ((Player) sender).chat(message);
                }
            }

            if (action.startsWith("player-command:")) {
                if (sender instanceof Player) {
                    String command = action.replace("player-command: ", "");
                    // For example "heal <player>" from a sender named x runs "heal x".
                    command = command.replace("<player>", sender.getName());

                    Bukkit.dispatchCommand(sender, command);
                }
            }

            if (action.startsWith("sound:")) {
                if (sender instanceof Player) {
                    String sound = action.replace("sound: ", "");

                    XSound.play((Player) sender, sound);
                }
            }

            if (action.startsWith("console-command:")) {
                String command = action.replace("console-command: ", "");
                command = command.replace("<player>", sender.getName());
                // Every slash is removed, not only a leading one, so "/say a/b" runs "say ab".
                command = command.replace("/", "");

                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            }
        }
    }
}
