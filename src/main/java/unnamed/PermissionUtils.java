package unnamed;

import me.ixsaren.spartan.system.Enums;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class PermissionUtils implements Listener {

    /**
     * Null players fail. When Settings.isEnabled("enable_permissions") is false, every other player passes.
     * "spartan.admin" grants every permission.
     */
    public static boolean hasPermission(Player p, Enums.Permission permission) {
        if (p == null) {
            return false;
        }
        if (!Settings.isEnabled("enable_permissions")) {
            return true;
        }
        if (p.hasPermission("spartan.admin")) {
            return true;
        }
        return p.hasPermission("spartan." + permission.toString());
    }

}
