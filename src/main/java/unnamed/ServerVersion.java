/*
 * Finds the running server's major.minor version, caching it on first use so later calls skip
 * parsing.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

/**
 * The running server's version, read from Bukkit's version string such as "1.12.2-R0.1-SNAPSHOT".
 */
public class ServerVersion implements Listener {

    public enum Version {
        V1_7, V1_8, V1_9, V1_10, V1_11, V1_12, Other
    }

    /** Read once: the checks ask on every move and hit, and the server's version does not change. */
    private static Version current;

    public static Version get() {
        // Lazy one-time fill: every call after the first returns the cached constant.
        if (current == null) {
            current = read();
        }
        return current;
    }

    private static Version read() {
        // "1.12.2-R0.1-SNAPSHOT" gives "V1_12"; a string without a minor version gives Other.
        String[] numbers = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        if (numbers.length >= 2) {
            for (Version version : Version.values()) {
                // Compared by name, so "1.13.2" builds "V1_13", matches nothing and falls through
                // to Other.
                if (version.name().equals("V" + numbers[0] + "_" + numbers[1])) {
                    return version;
                }
            }
        }
        return Version.Other;
    }
}
