/*
 * Listens to three player events to add a configurable golden-head drop on death and to apply a
 * configurable golden apple when it is used. onDeath builds the head's name and lore from
 * configuration, using either the victim's skin or a URL skull, and adds it to the death drops. A
 * right click with a non-edible item and eating an item both lead to proceed, which matches the
 * item by material and exact display name. It then checks and starts the shared cooldown, applies
 * potion effects, runs the configured actions and uses up non-edible items itself.
 */
package club.telrotia.gheads.listeners;

import club.telrotia.gheads.GoldenHeadsConfig;
import club.telrotia.gheads.Main;
import club.telrotia.gheads.cooldowns.CooldownConfig;
import club.telrotia.gheads.utils.Actions;
import club.telrotia.gheads.utils.MinecraftVersion;

import com.cryptomorin.xseries.XMaterial;
import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

public class GeneralListener implements Listener {

    /**
     * Both configs are read once when the listener is built, so Main must have loaded them before
     * this listener is registered.
     */
    private GoldenHeadsConfig goldenHeadsConfig = Main.getInstance().getGoldenHeadsConfig();

    private CooldownConfig cooldownConfig = Main.getInstance().getCooldownConfig();

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        if (!goldenHeadsConfig.isDropEnabled()) return;

        Player p = e.getEntity();

        ItemStack item = new ItemStack(goldenHeadsConfig.getHeadType());
        // The configured data value is written into the item as durability.
        item.setDurability((short) goldenHeadsConfig.getHeadVanillaData());

        List<String> lores = new ArrayList<>();

        for (String str : goldenHeadsConfig.getConfig().getStringList("golden-head.death-event.drop.lores")) {
            String loreFinal = IridiumColorAPI.process(str)
                    .replace("<victim>", p.getName());

            // The killer is null for deaths not caused by a player, and then <killer> stays in the
            // lore as typed.
            if (p.getKiller() != null)
                 loreFinal = loreFinal.replace("<killer>", p.getKiller().getName());

            lores.add(loreFinal);
        }

        // Only a player-head material has SkullMeta, so only that branch may set an owner or use a
        // URL skull.
        if (goldenHeadsConfig.getHeadType().equals(XMaterial.PLAYER_HEAD.parseMaterial())) {
            SkullMeta meta = (SkullMeta) item.getItemMeta();

            if (goldenHeadsConfig.isVictimTexture()){
                meta.setOwner(p.getName());
            }else {
                // Without victim texture the head built at the top of this method is discarded for
                // a URL-based skull, so meta must be re-read from the new item.
                item = goldenHeadsConfig.getSkull(goldenHeadsConfig.getConfig().getString("golden-head.death-event.drop.extras.head.url"));
                meta = (SkullMeta) item.getItemMeta();
            }

            meta.setDisplayName(IridiumColorAPI.process(goldenHeadsConfig.getHeadName()
                    .replace("<player>", p.getName())));
            meta.setLore(lores);

            item.setItemMeta(meta);
        }else {
            ItemMeta meta = item.getItemMeta();

            meta.setDisplayName(IridiumColorAPI.process(goldenHeadsConfig.getHeadName()
                    .replace("<player>", p.getName())));
            meta.setLore(lores);

            item.setItemMeta(meta);
        }

        // The amount is set after the meta blocks because the URL-skull branch replaces the item
        // built above.
        item.setAmount(goldenHeadsConfig.getHeadAmount());

        // Custom model data can only be set from 1.14 on.
        if (MinecraftVersion.ACTUAL.higherOrEqualsThan(MinecraftVersion.v1_14_R1)){
            // A value of -1 means no custom model data is configured.
            if (goldenHeadsConfig.getHeadCustomModelData() != -1) {
                ItemMeta meta = item.getItemMeta();
                meta.setCustomModelData(goldenHeadsConfig.getHeadCustomModelData());
                item.setItemMeta(meta);
            }
        }

        e.getDrops().add(item);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        // Only a right click uses the item, not a left click or stepping on a pressure plate.
        if (e.getItem() != null && (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)){
            // Edible items are skipped here because eating them fires onEat, and handling both
            // would apply the apple twice.
            if (!e.getItem().getType().isEdible())
                proceed(p, e.getItem(), e);
        }
    }

    @EventHandler
    public void onEat(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();

        // A consume event already cancelled elsewhere is left alone, so no effects or cooldown
        // follow.
        if (!e.isCancelled()) {
            proceed(p, e.getItem(), e);
        }
    }

    private void proceed(Player p, ItemStack item, PlayerEvent e){
        if (item == null) return;

        if (!item.getType().equals(goldenHeadsConfig.getAppleMaterial())) return;

        if (!item.hasItemMeta()) return;

        if (item.getItemMeta().getDisplayName() == null) return;

        // The display name must equal the configured name exactly, colour codes included, so a
        // renamed or plain item of the same material is ignored.
        if (!item.getItemMeta().getDisplayName().equals(goldenHeadsConfig.getAppleName())) return;

        if (cooldownConfig.isEnabled()) {
            if (Main.getInstance().getCooldownManager().isInCooldown(p.getUniqueId())) {
                p.sendMessage(IridiumColorAPI.process(goldenHeadsConfig.getVariables(p, Main.getInstance().getCooldownConfig().getOnCooldown())));

                if (e instanceof PlayerItemConsumeEvent){
                    ((PlayerItemConsumeEvent) e).setCancelled(true);
                }else if (e instanceof PlayerInteractEvent){
                    ((PlayerInteractEvent) e).setCancelled(true);
                }

                return;
            }else {
                // The cooldown starts only on a use that passes the check, so a blocked attempt
                // does not restart it.
                Main.getInstance().getCooldownManager().createCooldown(p);
            }
        }

        for (PotionEffect potion : goldenHeadsConfig.getPotionEffects()) {
            // The existing effect of the same type is removed first so the configured one still
            // applies when a stronger or longer one is already active.
            p.removePotionEffect(potion.getType());
            p.addPotionEffect(potion);
        }

        Actions.processActions(p, goldenHeadsConfig.getActions());

        // The game uses up edible items itself, while a non-edible item is reduced by hand, e.g. a
        // stack of 3 becomes 2.
        if (!goldenHeadsConfig.getAppleMaterial().isEdible())
            item.setAmount(item.getAmount() - 1); // remove 1 from the stack

        // Cancelled so that a used head is not also placed.
        if (e instanceof PlayerInteractEvent) ((PlayerInteractEvent) e).setCancelled(true);
    }


}
