// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    /** AIR when the hand is empty. */
    @Deprecated
    ItemStack getItemInHand();

    @Deprecated
    void setItemInHand(ItemStack item);

    /** AIR when the hand is empty. */
    ItemStack getItemInOffHand();

    void setItemInOffHand(ItemStack item);

    /** Null when none is worn. */
    ItemStack getChestplate();

    void setChestplate(ItemStack item);
}
