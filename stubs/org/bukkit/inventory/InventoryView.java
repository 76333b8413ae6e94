// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * What a player sees with an inventory open: the open inventory on top, their own below.
 */
public abstract class InventoryView {

    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public ItemStack getCursor() {
        return getPlayer().getItemOnCursor();
    }
}
