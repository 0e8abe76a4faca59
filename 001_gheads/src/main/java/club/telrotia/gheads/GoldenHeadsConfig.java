/*
 * Reads the golden-head section of the plugin configuration into fields, builds the golden head
 * item and its shaped crafting recipe, parses the potion effects given on consume, and fills
 * cooldown placeholders in text for a player. The constructor reads names, drop settings, command
 * messages and actions, but not the recipe material or the effects. So registerCraft, which sets
 * appleMaterial, must run before getGoldenHead, and registerEffects fills potionEffects
 * separately. reload re-reads everything and removes the old recipe while appleMaterial and
 * appleName still hold their previous values. Player-head items get their texture from a
 * GameProfile written into the skull meta through reflection.
 */
package club.telrotia.gheads;

import club.telrotia.gheads.utils.DurationFormatter;
import club.telrotia.gheads.utils.MinecraftVersion;

import com.cryptomorin.xseries.XMaterial;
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
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GoldenHeadsConfig {

    /**
     * Color-processed display name of the crafted result; reload also uses it to recognise which
     * registered recipe to remove.
     */
    private String appleName;
    private Material appleMaterial;
    /**
     * Applied as item durability in getGoldenHead.
     */
    private int appleVanillaData;

    /**
     * registerEffects appends to this list, so reload swaps in an empty list before calling it,
     * keeping entries from being duplicated.
     */
    private List<PotionEffect> potionEffects = new ArrayList<>();

    private List<String> actions = new ArrayList<>();

    /**
     * The head drop fields are read only when drop.enabled is true; otherwise they keep their
     * defaults or the values from an earlier load.
     */
    private String headName;
    private int headAmount;
    private Material headType;

    private int headCustomModelData;
    private int headVanillaData;

    /**
     * Read only when the drop material resolves to a player head.
     */
    private boolean victimTexture;

    private String deathUrl;

    private boolean dropEnabled;

    /**
     * Replaced by the plugin's freshly loaded configuration on reload.
     */
    private FileConfiguration config;

    /**
     * Message strings are stored raw, without color processing.
     */
    private String noPermission;
    private String reloadSuccessfull;
    private String giveSuccesfull;
    private String giveNoSpace;

    public GoldenHeadsConfig(FileConfiguration config) {
        this.config = config;

        String path = "golden-head.death-event.";
        appleName = IridiumColorAPI.process(config.getString("golden-head.craft.result.name"));
        appleVanillaData = config.getInt("golden-head.craft.result.extras.vanilla-data");

        dropEnabled = config.getBoolean(path + "drop.enabled");

        if(dropEnabled) {
            headName = config.getString(path + "drop.name");
            headAmount = config.getInt(path + "drop.amount");

            headCustomModelData = config.getInt(path + "drop.extras.custom-model-data");
            headVanillaData = config.getInt(path + "drop.extras.vanilla-data");

            // matchXMaterial returns an Optional, so get() throws NoSuchElementException when the
            // material name matches nothing.
            headType = XMaterial.matchXMaterial(config.getString(path + "drop.material")).get()
                    .parseMaterial();

            if(headType.equals(XMaterial.PLAYER_HEAD.parseMaterial())) {
                victimTexture = config.getBoolean(path + "drop.extras.head.use-victim-texture");
                deathUrl = config.getString(path + "drop.extras.head.url");
            }
        }

        String pathMessage = "golden-head.commands.";

        noPermission = config.getString(pathMessage + "no-permission");
        reloadSuccessfull = config.getString(pathMessage + "reload.succesfull-message");
        giveSuccesfull = config.getString(pathMessage + "give.succesfull-message");
        giveNoSpace = config.getString(pathMessage + "give.no-inventory-space");

        actions = config.getStringList("golden-head.on-consume.actions");
    }

    /**
     * Replaces %is_on_cooldown% with true or false. It replaces %cooldown_time% with the formatted
     * remaining time only while the player is on cooldown; otherwise that placeholder stays in the
     * text. The second replace works on toReturn, so both placeholders are applied in one pass.
     */
    public String getVariables(Player player, String text) {
        String toReturn = text;
        UUID uuid = player.getUniqueId();

        if(text.contains("%is_on_cooldown%")) {
            toReturn = text.replace("%is_on_cooldown%", String.valueOf(Main.getInstance().getCooldownManager().isInCooldown(uuid)));
        }

        if(text.contains("%cooldown_time%") && Main.getInstance().getCooldownManager().isInCooldown(uuid)) {
            toReturn = toReturn.replace("%cooldown_time%", DurationFormatter.format(
                    Main.getInstance().getCooldownManager().getMap().get(uuid).getRemainingDuration().toMillis()
            ));
        }

        return toReturn;
    }

    /**
     * Needs Main.getInstance() set, since the recipe key on newer versions is created under the
     * plugin.
     */
    public void registerCraft() {
        // Register recipe.
        appleMaterial = XMaterial.matchXMaterial(getConfig().getString("golden-head.craft.result.material"))
                .get().parseMaterial();
        ItemStack itemStack = getGoldenHead(1);

        ShapedRecipe shapedRecipe;

        // NamespacedKey recipes exist from 1.12; older servers use the constructor that takes only
        // the result.
        if(MinecraftVersion.ACTUAL.higherOrEqualsThan(MinecraftVersion.v1_12_R1)) {
            shapedRecipe = new ShapedRecipe(new NamespacedKey(Main.getInstance(), "golden_head"), itemStack);
        }
        else {
           shapedRecipe = new ShapedRecipe(itemStack);
        }

        // Each configured string is one row of the crafting grid, for example "GGG", "GAG", "GGG".
        List<String> shape = getConfig().getStringList("golden-head.craft.shape");
        shapedRecipe.shape(shape.toArray(new String[shape.size()]));

        ConfigurationSection section = getConfig().getConfigurationSection("golden-head.craft.ingredients");
        // Only the first character of each ingredient key is used, so a key "gold" binds the
        // character 'g' in the shape.
        for(String key : section.getKeys(false)) {
            shapedRecipe.setIngredient(key.charAt(0), XMaterial.matchXMaterial(section.getString(key + ".material")).get().parseMaterial());
        }

        Bukkit.getServer().addRecipe(shapedRecipe);
    }

    public void reload() {
        // reloadConfig re-reads the file from disk, and getConfig then returns the new
        // configuration object.
        Main.getInstance().reloadConfig();
        config = Main.getInstance().getConfig();

        // A new list is needed because registerEffects only appends.
        potionEffects = new ArrayList<>();
        registerEffects();

        // This runs before registerCraft reassigns appleMaterial and before appleName is re-read,
        // so it matches the previous result. Only a recipe whose result carries that name is
        // removed, so vanilla recipes for the same material stay.
        Iterator<Recipe> recipes = Bukkit.getServer().recipeIterator();
        Recipe recipe;
        while (recipes.hasNext()) {
            recipe = recipes.next();
            if (recipe.getResult().getType() == appleMaterial
                    && getAppleName().equals(recipe.getResult().getItemMeta().getDisplayName())) {
                recipes.remove();
            }
        }

        String path = "golden-head.death-event.";
        appleName = IridiumColorAPI.process(config.getString("golden-head.craft.result.name"));
        appleVanillaData = config.getInt("golden-head.craft.result.extras.vanilla-data");

        // The result is built from the name and vanilla data just read.
        registerCraft();

        dropEnabled = config.getBoolean(path + "drop.enabled");

        if(dropEnabled) {
            headName = config.getString(path + "drop.name");
            headAmount = config.getInt(path + "drop.amount");

            headCustomModelData = config.getInt(path + "drop.extras.custom-model-data");
            headVanillaData = config.getInt(path + "drop.extras.vanilla-data");

            headType = XMaterial.matchXMaterial(config.getString(path + "drop.material")).get()
                    .parseMaterial();

            if(headType.equals(XMaterial.PLAYER_HEAD.parseMaterial())) {
                victimTexture = config.getBoolean(path + "drop.extras.head.use-victim-texture");
                deathUrl = config.getString(path + "drop.extras.head.url");
            }
        }

        String pathMessage = "golden-head.commands.";

        noPermission = config.getString(pathMessage + "no-permission");
        reloadSuccessfull = config.getString(pathMessage + "reload.succesfull-message");
        giveSuccesfull = config.getString(pathMessage + "give.succesfull-message");
        giveNoSpace = config.getString(pathMessage + "give.no-inventory-space");

        actions = getConfig().getStringList("golden-head.on-consume.actions");

        // The cooldown settings are reloaded last, after every golden-head value is refreshed.
        Main.getInstance().getCooldownConfig().reload();
    }

    /**
     * Builds a fresh stack on every call, so changes to the lores or the model data in the
     * configuration apply to later items.
     */
    @SuppressWarnings("deprecation")
    public ItemStack getGoldenHead(int amount) {
        ItemStack itemStack = new ItemStack(appleMaterial);

        if(itemStack.getType().equals(XMaterial.PLAYER_HEAD.parseMaterial())) {
            // When the result material is a player head, the plain stack is replaced by a textured
            // skull built from the configured url.
            itemStack = getSkull(getConfig().getString("golden-head.craft.result.extras.head.url"));
        }

        // The vanilla data is applied as durability, the damage or data value on older item types.
        // It is set before the meta is copied, since from 1.13 the damage is kept in the meta.
        itemStack.setDurability((short)appleVanillaData);

        ItemMeta itemMeta = itemStack.getItemMeta();

        // A value of -1 means no custom model data, and the call is made only on 1.14 or later,
        // where that setting exists.
        int modelData = getConfig().getInt("golden-head.craft.result.custom-model-data");
        if(MinecraftVersion.ACTUAL.higherOrEqualsThan(MinecraftVersion.v1_14_R1) && modelData != -1) itemMeta.setCustomModelData(modelData);

        List<String> lores = new ArrayList<>();
        // Lores are color-processed again on each call.
        for (String lore : getConfig().getStringList("golden-head.craft.result.lores")) {
            lores.add(IridiumColorAPI.process(lore));
        }

        itemMeta.setLore(lores);
        itemMeta.setDisplayName(getAppleName());
        itemStack.setItemMeta(itemMeta);
        // The amount is set last, so the meta changes above do not affect it.
        itemStack.setAmount(amount);
        return itemStack;
    }

    /**
     * Each entry is "name:seconds:amplifier". Seconds are turned into ticks at 20 per second, so
     * "regeneration:5:1" lasts 100 ticks. Entries that do not have exactly three parts, or name
     * no effect, are skipped.
     */
    public void registerEffects() {
        List<String> effects = getConfig().getStringList("golden-head.on-consume.potion-effects");

        for(String stringEffect : effects) {
            String[] parts = stringEffect.split(":");
            if(parts.length == 3) {
                // Upper-casing lets "speed" match SPEED.
                PotionEffectType type = PotionEffectType.getByName(parts[0].toUpperCase());
                if(type == null) continue;
                // A non-numeric seconds or amplifier part throws NumberFormatException, which
                // leaves registerEffects before the remaining entries are read.
                int duration = Integer.parseInt(parts[1]);
                int amplifier = Integer.parseInt(parts[2]);
                potionEffects.add(new PotionEffect(type, duration * 20, amplifier));
            }
        }
    }

    /**
     * The url argument is the texture id appended to the textures.minecraft.net base, not a full
     * address. A null or empty value yields an untextured head.
     */
    public ItemStack getSkull(String url) {
        ItemStack skull = new ItemStack(XMaterial.PLAYER_HEAD.parseMaterial(), 1);
        if (url == null || url.isEmpty())
            return skull;
        final SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
        // A random UUID gives each skull its own profile.
        final GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        // The skin JSON is Base64-encoded, which is the form the textures property value takes.
        final byte[] encodedData = Base64.encodeBase64(String.format("{textures:{SKIN:{url:\"%s\"}}}",
                "http://textures.minecraft.net/texture/" + url).getBytes());
        profile.getProperties().put("textures", new Property("textures", new String(encodedData)));
        Field profileField = null;
        try {
            // SkullMeta has no public setter for the profile here, so its private profile field is
            // written by reflection.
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

    public String getAppleName() {
        return appleName;
    }

    public Material getAppleMaterial() {
        return appleMaterial;
    }

    public List<PotionEffect> getPotionEffects() {
        // Returns the live list, which reload replaces with a new instance.
        return potionEffects;
    }

    public List<String> getActions() {
        return actions;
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

    public int getHeadCustomModelData() {
        return headCustomModelData;
    }

    public boolean isVictimTexture() {
        return victimTexture;
    }

    public String getDeathUrl() {
        return deathUrl;
    }

    /**
     * When false, the head getters return defaults or values left from an earlier load.
     */
    public boolean isDropEnabled() {
        return dropEnabled;
    }

    /**
     * The current configuration, which changes object after each reload.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public String getNoPermission() {
        return noPermission;
    }

    public String getReloadSuccessfull() {
        return reloadSuccessfull;
    }

    public String getGiveSuccesfull() {
        return giveSuccesfull;
    }

    public String getGiveNoSpace() {
        return giveNoSpace;
    }

    public int getHeadVanillaData() {
        return headVanillaData;
    }

    public int getAppleVanillaData() {
        return appleVanillaData;
    }
}
