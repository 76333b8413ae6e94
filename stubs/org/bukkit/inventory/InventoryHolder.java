// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
