/*
 * Plugin entry point that loads the golden-head settings from the config into fields, registers a
 * shaped recipe for the named result item, and parses the potion effects granted on use.
 * GeneralListener reads every setting back through the static instance and the getters, so
 * onEnable must assign instance before it constructs the listener. reload re-reads the config,
 * removes the recipe built from the previous settings, and then rebuilds the recipe, effects, drop
 * settings and actions the same way onEnable does.
 */
package club.telrotia.gheads;

import club.telrotia.gheads.commands.GoldenHeadsCommand;
import club.telrotia.gheads.listeners.GeneralListener;
import club.telrotia.gheads.utils.MinecraftVersion;
import club.telrotia.gheads.utils.XMaterial;

import com.iridium.iridiumcolorapi.IridiumColorAPI;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {
	/**
	 * Assigned in onEnable and read by GeneralListener's field initializer, so it stays null until
	 * the plugin is enabled.
	 */
	private static Main instance;
	private String appleName;
	private Material appleMaterial;
	/**
	 * Effects applied when the item is used, filled by registerEffects; reload swaps in a fresh
	 * list before refilling it so entries do not pile up.
	 */
	private List<PotionEffect> potionEffects = new ArrayList<>();
	private List<String> actions = new ArrayList<>();
	
	//Death-event zone
	private String headName;
	private int headAmount;
	private Material headType;
	private int headCustomModelData;
	private boolean victimTexture;
	private String deathUrl;
	
	private boolean dropEnabled;
	
	@Override
	public void onEnable() {
		// Must come before the listener is created, because GeneralListener captures getInstance()
		// in a field initializer.
		instance = this;
		saveDefaultConfig();
		getCommand("goldenheads").setExecutor(new GoldenHeadsCommand());
		
		// Set before registerCraft, which reads it through getAppleName for the result's display
		// name.
		appleName = IridiumColorAPI.process(getConfig().getString("golden-head.craft.result.name"));
		
		dropEnabled = getConfig().getBoolean("golden-head.death-event.drop.enabled");
		
		// Drop settings are read only when the drop is enabled, and the texture settings only when
		// the drop material is a player head; otherwise these fields keep their earlier values.
		if(dropEnabled) {
			headName = getConfig().getString("golden-head.death-event.drop.name");
			headAmount = getConfig().getInt("golden-head.death-event.drop.amount");
			headCustomModelData = getConfig().getInt("golden-head.death-event.drop.extras.custom-model-data");
			headType = XMaterial.matchXMaterial(getConfig().getString("golden-head.death-event.drop.material")).get().parseMaterial();
			
			if(headType.equals(XMaterial.PLAYER_HEAD.parseMaterial())) {
				victimTexture = getConfig().getBoolean("golden-head.death-event.drop.extras.head.use-victim-texture");
				deathUrl = getConfig().getString("golden-head.death-event.drop.extras.head.url");
			}
		}
		
		
		Bukkit.getPluginManager().registerEvents(new GeneralListener(), instance);
		
		registerCraft();
		// Effects are appended to potionEffects, which starts empty at this point.
		registerEffects();
		actions = getConfig().getStringList("golden-head.on-consume.actions");
	}
	@Override
	public void onDisable() {
		
	}
	
	/**
	 * Builds the crafted result, which is a textured head when the configured material is a player
	 * head and a plain item otherwise, names it, and registers a shaped recipe from the shape rows
	 * and the ingredient section.
	 */
	private void registerCraft() {
		appleMaterial = XMaterial.matchXMaterial(getConfig().getString("golden-head.craft.result.material")).get().parseMaterial();
		ItemStack itemStack = new ItemStack(appleMaterial);
		
		// For a player head the plain stack is replaced by the textured skull from getSkull, so
		// the meta is taken only after this swap.
		if(itemStack.getType().equals(XMaterial.PLAYER_HEAD.parseMaterial())) {
			itemStack = getSkull(getConfig().getString("golden-head.craft.result.extras.head.url"));
		}
		
		ItemMeta itemMeta = itemStack.getItemMeta();
		
		int modelData = getConfig().getInt("golden-head.craft.result.custom-model-data");
		
		// A value of -1 means no custom model data; it is applied only on 1.14 and newer.
		if(MinecraftVersion.ACTUAL.higherOrEqualsThan(MinecraftVersion.v1_14_R1) && modelData != -1) {
			itemMeta.setCustomModelData(modelData);
		}
		List<String> lores = new ArrayList<>();
		for(String str : getConfig().getStringList("golden-head.craft.result.lores")) {
			lores.add(IridiumColorAPI.process(str));
		}
		itemMeta.setLore(lores);
		itemMeta.setDisplayName(getAppleName());
		itemStack.setItemMeta(itemMeta);
		
		ShapedRecipe shapedRecipe;
		
		// From 1.12 the recipe gets the key "golden_head" in this plugin's namespace; older
		// servers use the constructor without a key.
		if(MinecraftVersion.ACTUAL.higherOrEqualsThan(MinecraftVersion.v1_12_R1)) {
			shapedRecipe = new ShapedRecipe(new NamespacedKey(this, "golden_head"), itemStack);
		} else {
			shapedRecipe = new ShapedRecipe(itemStack);
		}
		
		List<String> shape = getConfig().getStringList("golden-head.craft.shape");
		// Each list entry is one grid row, for example the three rows "GGG", "GHG", "GGG".
		shapedRecipe.shape(shape.toArray(new String[shape.size()]));
		ConfigurationSection section = getConfig().getConfigurationSection("golden-head.craft.ingredients");
		
		// Only the first character of each ingredient key serves as its symbol, so a key "G" with
		// material GOLD_INGOT maps every G in the shape; keys that share a first letter overwrite
		// one another.
		for(String key : section.getKeys(false)) {
			shapedRecipe.setIngredient(key.charAt(0), XMaterial.matchXMaterial(section.getString(key + ".material")).get().parseMaterial());
		}
		Bukkit.getServer().addRecipe(shapedRecipe);
	}
	
	/**
	 * Each entry has the form "type:seconds:amplifier"; entries without exactly three parts, or
	 * with an unknown type name, are skipped. The duration is converted to ticks at 20 per second,
	 * so "regeneration:5:1" gives 100 ticks at amplifier 1. A non-numeric duration or amplifier
	 * throws NumberFormatException.
	 */
	public void registerEffects() {
		List<String> effects = getConfig().getStringList("golden-head.on-consume.potion-effects");
		
		for(String stringEffect : effects) {
			String[] parts = stringEffect.split(":");
			
			if(parts.length == 3) {
				PotionEffectType type = PotionEffectType.getByName(parts[0].toUpperCase());
				if(type == null) continue;
				int duration = Integer.parseInt(parts[1]);
				int amplifier = Integer.parseInt(parts[2]);
				potionEffects.add(new PotionEffect(type, duration * 20, amplifier));
			}
		}
	}
	
	/**
	 * Returns a player head, which is untextured when url is null or empty. Otherwise url is taken
	 * as a texture id and appended to the texture server path, wrapped in a textures JSON,
	 * base64-encoded into a profile property, and the profile is written by reflection into the
	 * meta's private "profile" field.
	 */
	public ItemStack getSkull(String url) {
		ItemStack skull = new ItemStack(XMaterial.PLAYER_HEAD.parseMaterial(), 1);
		
		if(url == null || url.isEmpty()) 
			return skull;
		
		
		SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
		// A random UUID gives a fresh profile whose only content is the texture.
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		byte[] encodedData = Base64.encodeBase64(String.format("{textures:{SKIN:{url:\"%s\"}}}", "http://textures.minecraft.net/texture/" + url).getBytes());
		profile.getProperties().put("textures", new Property("textures", new String(encodedData)));
		Field profileField = null;
		try {
			profileField = skullMeta.getClass().getDeclaredField("profile");
		} catch (NoSuchFieldException | SecurityException e) {
			e.printStackTrace();
		}
		profileField.setAccessible(true);
		try {
			profileField.set(skullMeta, profile);

		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
		skull.setItemMeta(skullMeta);
		return skull;
	}
	/**
	 * Re-reads the config and rebuilds the effects, recipe, drop settings and actions in the same
	 * order as onEnable, replacing the effect list instead of appending to it.
	 */
	public void reload() {
		reloadConfig();
		potionEffects = new ArrayList<>();
		registerEffects();
		// Uses appleMaterial and appleName from before the reload, so the old recipe goes even if
		// they changed. Vanilla recipes for the same material stay, as their results have no name.
		Iterator<Recipe> it = Bukkit.getServer().recipeIterator();
		while(it.hasNext()) {
			Recipe r = it.next();
			
			if(r.getResult().getType() == appleMaterial && getAppleName().equals(r.getResult().getItemMeta().getDisplayName())) {
				it.remove();
			}
		}
		// Must be updated before registerCraft so that the new recipe's result carries the new
		// name.
		appleName = IridiumColorAPI.process(getConfig().getString("golden-head.craft.result.name"));
		registerCraft();
		
		dropEnabled = getConfig().getBoolean("golden-head.death-event.drop.enabled");
		
		if(dropEnabled) {
			headName = getConfig().getString("golden-head.death-event.drop.name");
			headAmount = getConfig().getInt("golden-head.death-event.drop.amount");
			headCustomModelData = getConfig().getInt("golden-head.death-event.drop.extras.custom-model-data");
			headType = XMaterial.matchXMaterial(getConfig().getString("golden-head.death-event.drop.material")).get().parseMaterial();
			
			if(headType.equals(XMaterial.PLAYER_HEAD.parseMaterial())) {
				victimTexture = getConfig().getBoolean("golden-head.death-event.drop.extras.head.use-victim-texture");
				deathUrl = getConfig().getString("golden-head.death-event.drop.extras.head.url");
			}
		}
		actions = getConfig().getStringList("golden-head.on-consume.actions");
	}
	
	public String getAppleName() {
		return appleName;
	}
	
	public List<String> getActions() {
		return actions;
	}
	
	public static Main getInstance() {
		return instance;
	}
	
	public List<PotionEffect> getPotionEffects() {
		return potionEffects;
	}
	
	public Material getAppleMaterial() {
		return appleMaterial;
	}
	
	public String getHeadName() {
		return headName;
	}
	
	public int getHeadAmount() {
		return headAmount;
	}
	
	public Material getHeadType() {
		return headType;
	}
	
	public boolean isVictimTexture() {
		return victimTexture;
	}
	
	public String getDeathUrl() {
		return deathUrl;
	}
	
	public int getHeadCustomModelData() {
		return headCustomModelData;
	}
	
	public boolean isDropEnabled() {
		return dropEnabled;
	}
}
