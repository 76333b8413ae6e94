/*
 * Writes a default value into a YAML file, or into the plugin's main config, only when the path is
 * absent. Existing values are never overwritten.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import me.ixsaren.spartan.Register;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

public class ConfigUtils implements Listener {

    public static void setDefault(File file, String path, Object value) {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
        if (!config.contains(path)) {
            config.set(path, value);
            try {
                // IO errors from creating or saving the file are swallowed, so a failed write
                // leaves no default and raises nothing.
                config.save(file);
            } catch (IOException ignored) {
            }
        }
    }

    public static void setDefault(String path, Object value) {
        if (!Register.instance.getConfig().contains(path)) {
            Register.instance.getConfig().set(path, value);
            Register.instance.saveConfig();
            // The config is reloaded after saving so that later getConfig reads match the file on
            // disk.
            Register.instance.reloadConfig();
        }
    }
}
