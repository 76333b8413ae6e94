/*
 * Decides whether a serial string equals a fixed address built once from the plugin's name. A null
 * serial or one made only of digits is never blacklisted.
 */
package unnamed;

import me.ixsaren.spartan.Register;

import org.apache.commons.lang.StringUtils;
import org.bukkit.event.Listener;

public class BlacklistUtils implements Listener {

    private static String blacklistUrl = "lists.example/" + Register.instance.getName().toLowerCase() + "/blacklist.txt";

    public static boolean isBlacklisted(String serial) {
        if (serial == null) {
            return false;
        }
        if (StringUtils.isNumeric(serial)) {
            return false;
        }
        // The first seven characters are dropped before the case-insensitive comparison. A serial
        // shorter than seven characters makes substring throw.
        String p = serial.substring(7).toLowerCase();
        return blacklistUrl.toLowerCase().equalsIgnoreCase(p);
    }

}
