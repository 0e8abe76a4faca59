/*
 * Plugin entry point that, on enable, keeps a static reference to itself, writes the default
 * config if none exists, and reads the golden-head display name. It then registers
 * GeneralListener, adds a crafting recipe for a named golden apple, and parses the configured
 * potion effects into a list. The name must be read before registerCraft runs, because the recipe
 * result takes its display name from getAppleName.
 */
package club.telrotia.gheads;

import club.telrotia.gheads.listeners.GeneralListener;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {

   /**
    * Set in onEnable, so getInstance returns null before the plugin is enabled.
    */
   private static Main instance;
   private String appleName;
   /**
    * Filled only by registerEffects; the getter hands out this same list object.
    */
   private List<PotionEffect> potionEffects = new ArrayList<>();


    public void onEnable() {

        instance = this;
        saveDefaultConfig();
        // Converts & colour codes from the config into the server's colour-code form.
        appleName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("golden-head.name"));

        //Register listeners
        Bukkit.getPluginManager().registerEvents(new GeneralListener(), instance);

        //Register game mechanics
        registerCraft();
        registerEffects();
    }

    public void onDisable() {

    }

    private void registerCraft() {

        ItemStack itemStack = new ItemStack(Material.GOLDEN_APPLE);
        ItemMeta itemMeta = itemStack.getItemMeta();

        List<String> lores = new ArrayList<>();
        for(String lore : getConfig().getStringList("golden-head.lores")) {
            lores.add(ChatColor.translateAlternateColorCodes('&', lore));
        }

        itemMeta.setLore(lores);
        itemMeta.setDisplayName(getAppleName());
        itemStack.setItemMeta(itemMeta);

        // The result stack already carries its lore and name, so crafting yields the styled apple.
        ShapedRecipe shapedRecipe = new ShapedRecipe(itemStack);

        // Gold ingots around a head in the centre slot
        shapedRecipe.shape(
                new String[]{"&&&","&/&","&&&"}
        );

        shapedRecipe.setIngredient('&', Material.GOLD_INGOT);
        // Skull data value 3 is a player head
        shapedRecipe.setIngredient('/', Material.SKULL_ITEM, 3);

        Bukkit.getServer().addRecipe(shapedRecipe);
    }

    public void registerEffects() {

        List<String> effects = getConfig().getStringList("golden-head.potion-effects");
        for(String stringEffect : effects) {
            // Expected format: TYPE:seconds:amplifier
            String[] parts = stringEffect.split(":");

            // For example, "SPEED:10" has two fields and is ignored.
            if(parts.length != 3) {
                continue;
            }

            PotionEffectType type = PotionEffectType.getByName(parts[0].toUpperCase());
            // An unknown effect name is skipped too.
            if(type == null) {
                continue;
            }
            // A non-numeric field makes parseInt throw, which ends the loop. "SPEED:10:0" gives
            // 200 ticks at amplifier 0.
            int duration = Integer.parseInt(parts[1]);
            int amplifier = Integer.parseInt(parts[2]);

            // Seconds to ticks. The list is never cleared, so each call appends another copy of
            // every effect.
            potionEffects.add(new PotionEffect(type, duration * 20, amplifier));
        }
    }

    public static Main getInstance() { return instance; }

    public String getAppleName() {
        return appleName;
    }

    /**
     * Returns the live list, so changes made by callers affect later readers.
     */
    public List<PotionEffect> getPotionEffects() {
        return potionEffects;
    }
}
