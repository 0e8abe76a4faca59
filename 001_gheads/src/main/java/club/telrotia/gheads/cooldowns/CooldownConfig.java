/*
 * Reads the cooldown section of the plugin config into fields that the manager and each cooldown
 * read through getters. The constructor reads the FileConfiguration it is given, while reload
 * rereads the plugin's current config. Both print to the console whether the system is on. When
 * the section is disabled, both stop after the enabled flag, so every other field keeps its
 * earlier value, or its Java default if nothing was ever read.
 */
package club.telrotia.gheads.cooldowns;

import club.telrotia.gheads.Main;

import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class CooldownConfig {

    private boolean enabled;

    private String onStart;
    private boolean onStartEnabled;
    private String onEnd;
    private boolean onEndEnabled;

    private String bypassPermission;
    private boolean bypassEnabled;
    private String onCooldown;
    private long time;
    private TimeUnit unit;
    /**
     * Read only in the constructor, so reload leaves it at its startup value.
     */
    private boolean persistents;

    public CooldownConfig(FileConfiguration config) {
        // Each key is built by joining onto this prefix; for example, the amount sits at
        // golden-head.on-consume.cooldown.time.amount.
        String path = "golden-head.on-consume.cooldown.";
        enabled = config.getBoolean(path+"enabled");
        persistents = config.getBoolean(path + "persistents");
        Bukkit.getConsoleSender().sendMessage(IridiumColorAPI.process("&bCooldown System is "+ (enabled ? "&aenabled" : "&cdisabled") + "&b."));
        if(!enabled) return;
        bypassPermission = config.getString(path + "bypass.permission");
        bypassEnabled = config.getBoolean(path + "bypass.enabled");
        time = config.getLong(path + "time.amount");
        // valueOf needs an exact enum name such as SECONDS. A lowercase or unknown value throws
        // IllegalArgumentException, and a missing key throws NullPointerException.
        unit = TimeUnit.valueOf(config.getString(path + "time.unit"));

        String messages = path + "messages.";
        onStart = config.getString(messages+"on-start.message");
        onStartEnabled = config.getBoolean(messages+"on-start.enabled");
        onEnd = config.getString(messages+"on-end.message");
        onEndEnabled = config.getBoolean(messages + "on-end.enabled");
        onCooldown = config.getString(messages + "already-cooldown");
    }

    public void reload() {
        // JavaPlugin's getConfig returns its cached copy, which reflects edits on disk only after
        // reloadConfig has been called.
        FileConfiguration config = Main.getInstance().getConfig();
        String path = "golden-head.on-consume.cooldown.";
        enabled = config.getBoolean(path+"enabled");
        Bukkit.getConsoleSender().sendMessage(IridiumColorAPI.process("&bCooldown System is "+ (enabled ? "&aenabled" : "&cdisabled") + "&b."));
        if(!enabled) return;
        bypassPermission = config.getString(path + "bypass.permission");
        bypassEnabled = config.getBoolean(path + "bypass.enabled");
        time = config.getLong(path + "time.amount");
        unit = TimeUnit.valueOf(config.getString(path + "time.unit"));
        
        String messages = path + "messages.";
        onStart = config.getString(messages+"on-start.message");
        onStartEnabled = config.getBoolean(messages+"on-start.enabled");
        onEnd = config.getString(messages+"on-end.message");
        onEndEnabled = config.getBoolean(messages + "on-end.enabled");
        onCooldown = config.getString(messages + "already-cooldown");   
    }

    
    public boolean isEnabled() {return enabled;}
    public String getOnStart() {return onStart;}
    public boolean isOnStartEnabled() {return onStartEnabled;}
    public String getOnEnd() {return onEnd;}
    public boolean isOnEndEnabled() {return onEndEnabled;}
    public String getBypassPermission() {return bypassPermission;}
    public boolean isBypassEnabled() {return bypassEnabled;}
    public long getTime() {return time;}
    public TimeUnit getUnit() {return unit;}
    public String getOnCooldown() {return onCooldown;}
    public boolean isPersistents() {return persistents;}
   

    
    
}
