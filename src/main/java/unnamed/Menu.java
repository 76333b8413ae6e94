/*
 * Builds the check toggle screen and owns the click handling for every screen the plug-in opens.
 * open() records the inventory per player. onInventoryClick cancels every click in a recorded
 * inventory, and only for the menu (matched by title) does it map the raw slot to a HackType, flip
 * that key in config.yml, save it and redraw the item. Quitting drops the record.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import me.ixsaren.spartan.Register;
import me.ixsaren.spartan.system.Enums.HackType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The menu: one item per HackType, in the order of HackType.values(), saying whether that check is
 * on. A click on one switches it. Clicks never move items here or in PlayerInfo's screen.
 */
public class Menu implements Listener {

    /**
     * The click handler tells the menu from PlayerInfo's screens by comparing against this title.
     */
    private static final String title = "Spartan Menu";
    /**
     * The last plug-in screen opened for each player; opening another replaces it.
     */
    private static HashMap<Player, Inventory> screens = new HashMap<>();

    public static void show(Player player) {
        // 27 slots hold the 20 HackType constants.
        Inventory inventory = Bukkit.createInventory(null, 27, title);
        for (HackType hackType : HackType.values()) {
            // With -1 the tests find constant i at slot i. The click handler depends on this,
            // because it turns a raw slot back into HackType.values()[slot].
            ItemUtils.addNamedItem(inventory, hackType.toString(), state(hackType), new ItemStack(Material.PAPER), -1);
        }
        open(player, inventory);
    }

    /**
     * Shows one of the plug-in's screens, in which no click moves an item.
     */
    static void open(Player player, Inventory inventory) {
        // Recorded before opening, so clicks in this inventory are cancelled.
        screens.put(player, inventory);
        player.openInventory(inventory);
    }

    private static ArrayList<String> state(HackType hackType) {
        ArrayList<String> lore = new ArrayList<>();
        lore.add(Settings.isEnabled(hackType.toString()) ? ChatColor.GREEN + "Enabled" : ChatColor.RED + "Disabled");
        return lore;
    }

    @EventHandler
    private void onInventoryClick(InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        // Also returns when the player has no recorded screen, since equals(null) is false;
        // inventories that are not the plug-in's are left alone.
        if (!inventory.equals(screens.get(event.getWhoClicked()))) {
            return;
        }
        // Cancelled for both the menu and info screens, whatever the slot, so no item can be moved
        // out.
        event.setCancelled(true);
        int slot = event.getRawSlot();
        // Raw slots outside the window are negative, and slots from 20 upward (empty menu slots
        // and the player's own inventory) have no HackType, so clicks there do nothing.
        if (inventory.getTitle().equals(title) && slot >= 0 && slot < HackType.values().length) {
            HackType hackType = HackType.values()[slot];
            // Flips the effective value, for example Liquids at slot 14 going from true to false.
            // The save writes config.yml, and the change takes effect on the next isEnabled call.
            Register.instance.getConfig().set(hackType.toString(), !Settings.isEnabled(hackType.toString()));
            Register.instance.saveConfig();
            // Redraws only the clicked slot, so its lore shows the new state.
            ItemUtils.addNamedItem(inventory, hackType.toString(), state(hackType), new ItemStack(Material.PAPER), slot);
        }
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent event) {
        screens.remove(event.getPlayer());
    }
}
