// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

    int getSize();

    String getTitle();

    /** The item in the slot, or null when the slot is empty. */
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Puts each item in the first empty slot; returns those that found no room, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
