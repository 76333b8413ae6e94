package unnamed;

import java.util.Map;

import me.ixsaren.spartan.Register;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * The configuration files: config.yml, read through e, and messages.yml, read through d.
 */
public class c implements Listener {

    /**
     * Writes every missing default to both files. Nothing happens before onEnable has set the
     * instance.
     */
    public static void Ξ() {
        if (Register.instance == null) {
            return;
        }
        for (Map.Entry<String, Boolean> setting : e.defaults.entrySet()) {
            ConfigUtils.setDefault(setting.getKey(), setting.getValue());
        }
        for (Map.Entry<String, String> message : d.defaults.entrySet()) {
            ConfigUtils.setDefault(d.file(), message.getKey(), message.getValue());
        }
    }

    /**
     * Rereads config.yml (d reads messages.yml on each call) and tells the player, or the console
     * where the player is null.
     */
    public static void Ξ(Player player, boolean b) {
        Register.instance.reloadConfig();
        String message = d.Ξ("config_reload_message");
        if (player != null) {
            player.sendMessage(message);
        } else {
            Bukkit.getConsoleSender().sendMessage(message);
        }
    }
}
