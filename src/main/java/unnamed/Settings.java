/*
 * Reads the boolean switches of config.yml. The defaults map both seeds the file, through
 * ConfigFiles.writeDefaults, and supplies the fallback when the config lacks a key, so a check is
 * on until it is switched off.
 */
package unnamed;

import java.util.LinkedHashMap;

import me.ixsaren.spartan.Register;
import me.ixsaren.spartan.system.Enums.HackType;

import org.bukkit.event.Listener;

/**
 * Settings: the boolean keys of config.yml. Each HackType's key says whether that check is on.
 */
public class Settings implements Listener {

    /**
     * Insertion order is kept; the two general switches come first, then one key per HackType.
     */
    static final LinkedHashMap<String, Boolean> defaults = new LinkedHashMap<>();

    static {
        defaults.put("enable_permissions", true);
        defaults.put("broadcast_on_kick", false);
        for (HackType hackType : HackType.values()) {
            defaults.put(hackType.toString(), true);
        }
    }

    public static boolean isEnabled(String key) {
        // A key absent from defaults falls back to false; a listed key falls back to its default,
        // for example "broadcast_on_kick" to false and "Liquids" to true.
        Boolean fallback = defaults.get(key);
        // A value present in the loaded config always wins over the fallback.
        return Register.instance.getConfig().getBoolean(key, fallback != null && fallback);
    }
}
