/*
 * Supplies chat texts by key. The defaults map seeds messages.yml through
 * ConfigFiles.writeDefaults. get() parses the file again on every call, falls back to the default
 * for a missing key, and turns '&' colour codes into chat colours.
 */
package unnamed;

import java.io.File;
import java.util.LinkedHashMap;

import me.ixsaren.spartan.Register;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

/**
 * Messages: the texts of messages.yml in the data folder, with their defaults. The file is read on
 * each call, so an edit takes effect at once.
 */
public class Messages implements Listener {

    /**
     * Insertion order is kept, so writeDefaults adds the keys in the order listed below.
     */
    static final LinkedHashMap<String, String> defaults = new LinkedHashMap<>();

    static {
        // The braces mark placeholders that callers fill in; get() returns them untouched.
        defaults.put("alert_command_message", "&c[Alert] &f{player}&c: {reason}");
        defaults.put("kick_broadcast_message", "&c{player} was kicked for {reason}");
        defaults.put("kick_reason", "&cYou were kicked for {reason}");
        defaults.put("command_no_access", "&cYou do not have permission to do that.");
        defaults.put("player_not_found_message", "&cThat player is not online.");
        defaults.put("non_console_command", "&cOnly players can use this command.");
        defaults.put("ping_command_message", "&7The ping of {player} is {ping}ms.");
        defaults.put("fix_command_message", "&7{player} was sent to you again.");
        defaults.put("verbose_enable", "&7Verbose messages are now on.");
        defaults.put("verbose_disable", "&7Verbose messages are now off.");
        defaults.put("config_reload_message", "&7The configuration was reloaded.");
    }

    static File file() {
        return new File(Register.instance.getDataFolder(), "messages.yml");
    }

    public static String get(String key) {
        // A key that the file lacks uses the default. For example, "config_reload_message" gives
        // "&7The configuration was reloaded." before colour translation.
        String message = YamlConfiguration.loadConfiguration(file()).getString(key, defaults.get(key));
        // '&' followed by a colour code becomes a section-sign code; CommandTest's "&b" arrives as
        // aqua.
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
