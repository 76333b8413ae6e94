/*
 * Opens a read-only snapshot of one player's violation counts. The counts are copied into item
 * lore when the screen opens and are not refreshed afterwards. The screen is registered through
 * Menu.open, so clicks on it are cancelled.
 */
package unnamed;

import java.util.ArrayList;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Player info: a screen titled with the target's name, one item per HackType with the target's
 * violation count. Menu keeps its clicks from moving items.
 */
public class PlayerInfo implements Listener {

    public static void show(Player sender, Player target) {
        // Titled with the target's name rather than Menu's title, so Menu's click handler cancels
        // clicks here but never toggles a check.
        Inventory inventory = Bukkit.createInventory(null, 27, target.getName());
        for (HackType hackType : HackType.values()) {
            ArrayList<String> lore = new ArrayList<>();
            // Read once at open time; a later violation does not update an open screen.
            lore.add("Violations: " + Violations.getViolations(target, hackType));
            ItemUtils.addNamedItem(inventory, hackType.toString(), lore, new ItemStack(Material.PAPER), -1);
        }
        // The sender, not the target, sees the screen.
        Menu.open(sender, inventory);
    }
}
