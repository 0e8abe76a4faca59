/*
 * Runs a list of configured action strings for a sender, in list order. The prefix of each string
 * selects the effect, and the rest of the string is the payload. Several actions can run in a
 * single call.
 */
package club.telrotia.gheads.utils;

import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Actions {

    public static void processActions(CommandSender sender, List<String> actions){
        for(String action : actions){
            if(action.startsWith("message:")){
                // Every occurrence of "message: " is removed, so the prefix is expected to be
                // followed by exactly one space.
                String message = action.replace("message: ", "");
                message = IridiumColorAPI.process(message);
                sender.sendMessage(message);
            }
            // Chat, player-command and sound actions need a Player; for the console or other
            // senders they are skipped without notice.
            if(action.startsWith("chat:") && sender instanceof Player){
                String message = action.replace("chat: ", "");
                message = IridiumColorAPI.process(message);
                ((Player) sender).chat(message);
            }
            if(action.startsWith("player-command:") && sender instanceof Player){
                String command = action.replace("player-command: ", "");
                command = command.replace("<player>", sender.getName());
                Bukkit.dispatchCommand(sender, command);
            }
            if(action.startsWith("sound:") && sender instanceof Player){
                String sound = action.replace("sound: ", "");
                XSound.play((Player) sender, sound);
            }
            if(action.startsWith("console-command:")){
                String command = action.replace("console-command: ", "");
                command = command.replace("<player>", sender.getName());
                // Every slash is stripped, not only a leading one, e.g. "/give <player> apple"
                // becomes "give Steve apple".
                command = command.replace("/", "");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            }
        }
    }
}
