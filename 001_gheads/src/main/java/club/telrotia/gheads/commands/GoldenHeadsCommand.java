/*
 * Handles the admin command that either reloads the plugin config or puts golden heads into an
 * inventory, and suggests its arguments. Every subcommand first needs the goldenheads.admin
 * permission. Without it, the sender gets the no-permission message and nothing else runs. For
 * give, the target starts as the sender when the sender is a player, and is replaced when the
 * second argument names an online player; any whole number found is passed to getGoldenHead.
 * Returning false, as for an unknown or missing subcommand or a give with no target, lets Bukkit
 * show the command's usage.
 */
package club.telrotia.gheads.commands;

import club.telrotia.gheads.GoldenHeadsConfig;
import club.telrotia.gheads.Main;

import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GoldenHeadsCommand implements CommandExecutor, TabCompleter {

    /**
     * Fetched once when the command is built, so Main must already hold its config by then.
     */
    private GoldenHeadsConfig goldenHeadsConfig = Main.getInstance().getGoldenHeadsConfig();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
     
        if(!sender.hasPermission("goldenheads.admin")) {
            sender.sendMessage(IridiumColorAPI.process(goldenHeadsConfig.getNoPermission()));
            return true;
        }

        if(args.length > 0) {

            if(args[0].equalsIgnoreCase("reload")) {
                // The success message goes out before reload runs, so it is sent even if reloading
                // throws.
                sender.sendMessage(IridiumColorAPI.process(goldenHeadsConfig.getReloadSuccessfull()));
                Main.getInstance().getGoldenHeadsConfig().reload();
                return true;
            }

            if(args[0].equalsIgnoreCase("give")) {

                Player player = null;
                if(sender instanceof Player) player = (Player) sender;

                // Starts as an air stack and is replaced only where a number is resolved. For
                // example, "give 3" passes 3 for the sender, and "give Steve" passes 1 for Steve.
                ItemStack item = new ItemStack(Material.AIR);
                if (args.length < 2) item = goldenHeadsConfig.getGoldenHead(1);
                else {
                    // A number is checked before a name, so a player whose name is all digits
                    // cannot be targeted here.
                    if(isInt(args[1])) item = goldenHeadsConfig.getGoldenHead(Integer.parseInt(args[1]));
                    else if(Bukkit.getPlayer(args[1]) != null) {
                        player = Bukkit.getPlayer(args[1]);
                        if(args.length >= 3) {
                            if (isInt(args[2]))  item = goldenHeadsConfig.getGoldenHead(Integer.parseInt(args[2]));
                        }
                       else {
                        item = goldenHeadsConfig.getGoldenHead(1);
                       }
                    }
                }

                // A console sender that gives no player name reaches this with no target.
                if(player == null) return false;
       
                // addItem returns whatever did not fit, so an empty result means the whole stack
                // was placed.
                if(player.getInventory().addItem(item).isEmpty())
                    sender.sendMessage(IridiumColorAPI.process(goldenHeadsConfig.getGiveSuccesfull()));
                else sender.sendMessage(IridiumColorAPI.process(goldenHeadsConfig.getGiveNoSpace()));

                    return true;
            }

        }
        
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completes = new ArrayList<>();

        // Suggestions are not narrowed by the typed prefix here.
        if(args.length == 1) completes.addAll(Arrays.asList("reload", "give"));

        // Offers the names of online players other than the sender, after any first argument,
        // reload included.
        if(args.length == 2) {
            Bukkit.getOnlinePlayers().forEach(p -> {
                if(sender instanceof Player){
                    Player player = (Player) sender;
                    if(p.getName().equals(player.getName()))return;
                }

                completes.add(p.getName());
            });
        }

        return completes;
    }

    /**
     * parseInt accepts a sign, as in "-2" or "+2", but rejects values past the int range. So
     * "2147483648" gives false and is then tried as a player name.
     */
    public boolean isInt(String s) {   
        try { Integer.parseInt(s);  
            return true;   
        } catch(NumberFormatException nfe){  
            return false;  
        }   
    }
    
}
