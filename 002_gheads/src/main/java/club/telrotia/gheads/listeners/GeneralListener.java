/*
 * Provides the golden-head item's effects and the death drop, using settings read from Main.
 * onDeath adds a named drop to each player death when drops are enabled; the drop can be a head
 * with the victim's skin or a configured texture. onInteract and onEat both recognise the item by
 * its material and exact display name, then reapply each configured effect and run the configured
 * actions. onInteract returns early for edible materials and leaves them to onEat.
 */
package club.telrotia.gheads.listeners;

import club.telrotia.gheads.Main;
import club.telrotia.gheads.utils.Actions;
import club.telrotia.gheads.utils.MinecraftVersion;
import club.telrotia.gheads.utils.XMaterial;

import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

public class GeneralListener implements Listener {
	/**
	 * Captured when the listener is constructed, so Main's instance must already be set at that
	 * time.
	 */
	private Main plugin = Main.getInstance();
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if(!plugin.isDropEnabled()) return;
		
		Player p = e.getEntity();
		ItemStack item = new ItemStack(plugin.getHeadType());
		List<String> lores = new ArrayList<>();
		
		// In each lore line, <victim> becomes the dead player's name and <killer> the killer's
		// name; when there is no killer, the <killer> text stays as written.
		for(String str : plugin.getConfig().getStringList("golden-head.death-event.drop.lores")) {
			String loreFinal = IridiumColorAPI.process(str).replace("<victim>", p.getName());
			
			if(p.getKiller() != null) {
				loreFinal = loreFinal.replace("<killer>", p.getKiller().getName());
			}
			
			lores.add(loreFinal);
		}
		
		if(plugin.getHeadType().equals(XMaterial.PLAYER_HEAD.parseMaterial() ) ) {
			SkullMeta itemMeta = (SkullMeta) item.getItemMeta();
			
			// With victim texture on, the head is owned by the victim's name; otherwise getSkull
			// replaces both the item and its meta with the configured texture.
			if(plugin.isVictimTexture()) {
				itemMeta.setOwner(p.getName());
			} else {
				item = plugin.getSkull(plugin.getConfig().getString("golden-head.death-event.drop.extras.head.url"));
				itemMeta = (SkullMeta) item.getItemMeta();
			}
			itemMeta.setDisplayName(IridiumColorAPI.process(plugin.getHeadName().replace("<player>", p.getName())));
			itemMeta.setLore(lores);
			item.setItemMeta(itemMeta);
		} else {
			ItemMeta itemMeta = item.getItemMeta();
			itemMeta.setDisplayName(IridiumColorAPI.process(plugin.getHeadName().replace("<player>", p.getName())));
			itemMeta.setLore(lores);
			item.setItemMeta(itemMeta);
		}
		
		item.setAmount(plugin.getHeadAmount());
		
		if(MinecraftVersion.ACTUAL.higherOrEqualsThan(MinecraftVersion.v1_14_R1) && plugin.getHeadCustomModelData() != -1) {
			// getItemMeta returns a copy, so it has to be written back
			ItemMeta modelMeta = item.getItemMeta();
			modelMeta.setCustomModelData(plugin.getHeadCustomModelData());
			item.setItemMeta(modelMeta);
		}
		
		e.getDrops().add(item);
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getItem() == null) return;
		// Only a right click uses the item, not a left click or stepping on a pressure plate.
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		// Edible materials are left to onEat, so the effects are not applied twice for a single
		// use.
		if(plugin.getAppleMaterial().isEdible()) return;
		if(p.getGameMode().equals(GameMode.CREATIVE)) return;
		if(!e.getItem().getType().equals(plugin.getAppleMaterial())) return;
		if(!e.getItem().hasItemMeta()) return;
		if(e.getItem().getItemMeta().getDisplayName() == null) return;
		if(!e.getItem().getItemMeta().getDisplayName().equals(plugin.getAppleName())) return;
	
		for(PotionEffect potion : plugin.getPotionEffects()) {
			// Removing the effect first lets the configured one replace an existing effect of the
			// same type, even a stronger or longer one.
			p.removePotionEffect(potion.getType());
			p.addPotionEffect(potion);
		}
		
		Actions.processActions(p, plugin.getActions());
		
		// Uses up one item by hand, because nothing is consumed by a right click with a non-edible
		// item; a stack of 3 becomes 2.
		e.getItem().setAmount(e.getItem().getAmount() - 1);
		// Cancelled so that a used head is not also placed.
		e.setCancelled(true);
	}
	/**
	 * The consume event itself uses up the eaten item, so unlike onInteract this handler does not
	 * change the amount.
	 */
	@EventHandler
	public void onEat(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		
		if(e.getItem() == null) return;
		if(!e.getItem().getType().equals(plugin.getAppleMaterial())) return;
		if(!e.getItem().hasItemMeta()) return;
		if(e.getItem().getItemMeta().getDisplayName() == null) return;
		if(!e.getItem().getItemMeta().getDisplayName().equals(plugin.getAppleName())) return;
	
		for(PotionEffect potion : plugin.getPotionEffects()) {
			p.removePotionEffect(potion.getType());
			p.addPotionEffect(potion);
		}
		
		Actions.processActions(p, plugin.getActions());
	}
}
