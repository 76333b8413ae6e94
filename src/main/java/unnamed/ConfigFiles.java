/*
 * Holds the two file-level operations: filling in missing defaults and reloading. writeDefaults
 * walks the default maps of Settings (config.yml) and Messages (messages.yml) and hands each pair
 * to ConfigUtils.setDefault. reload rereads config.yml through the plug-in and reports the result
 * with a message that is itself read fresh from messages.yml.
 */
package unnamed;

import java.util.Map;

import me.ixsaren.spartan.Register;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * The configuration files: config.yml, read through Settings, and messages.yml, read through
 * Messages.
 */
public class ConfigFiles implements Listener {

    /**
     * Writes every missing default to both files. Nothing happens before onEnable has set the
     * instance.
     */
    public static void writeDefaults() {
        if (Register.instance == null) {
            return;
        }
        // Settings.defaults also holds one true entry per HackType, so every check gets its on/off
        // key.
        for (Map.Entry<String, Boolean> setting : Settings.defaults.entrySet()) {
            ConfigUtils.setDefault(setting.getKey(), setting.getValue());
        }
        for (Map.Entry<String, String> message : Messages.defaults.entrySet()) {
            // The three-argument form targets messages.yml; the two-argument form above writes to
            // config.yml.
            ConfigUtils.setDefault(Messages.file(), message.getKey(), message.getValue());
        }
    }

    /**
     * Rereads config.yml (Messages reads messages.yml on each call) and tells the player, or the console
     * where the player is null.
     */
    public static void reload(Player player, boolean b) {
        // Unlike writeDefaults, this does not guard against a null Register.instance.
        Register.instance.reloadConfig();
        // Fetched after the reload; Messages loads messages.yml on every call, so an edited text
        // applies here too, as CommandTest's reload test shows.
        String message = Messages.get("config_reload_message");
        if (player != null) {
            player.sendMessage(message);
        } else {
            Bukkit.getConsoleSender().sendMessage(message);
        }
    }
}
