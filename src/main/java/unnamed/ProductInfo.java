/*
 * Holds a fixed identifier string and exposes it read-only through getId.
 */
package unnamed;

import org.bukkit.event.Listener;

public class ProductInfo implements Listener {

    private static String id = "00000";

    public static String getId() {
        return id;
    }
}
