/*
 * Sets an item's display name and optional lore through its meta. The item is then either placed
 * in a chosen inventory slot, added to the inventory's free space, or handed back to the caller.
 */
package unnamed;

import java.util.ArrayList;

import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils implements Listener {

    public static void addNamedItem(Inventory inventory, String name, ArrayList<String> lore, ItemStack item, Integer slot) {
        ItemMeta m = item.getItemMeta();
        m.setDisplayName(name);

        if (lore != null) {
            m.setLore(lore);
        }
        // getItemMeta hands out a copy, so the edited meta has to be written back for the name and
        // lore to take effect.
        item.setItemMeta(m);

        // A slot of -1 means add to the first free space. A null slot would fail when unboxed.
        if (slot != -1) {
            inventory.setItem(slot, item);
        } else {
            inventory.addItem(item);
        }
    }

    public static ItemStack nameItem(String name, ArrayList<String> lore, ItemStack item) {
        ItemMeta m = item.getItemMeta();
        m.setDisplayName(name);

        if (lore != null) {
            m.setLore(lore);
        }
        item.setItemMeta(m);
        // The same stack that was passed in is changed and returned.
        return item;
    }
}
