// Stand-in for the Bukkit server (see README.md): the host's side, doing its work for the plug-in, the start and the tests.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player's 36 slots, the first of them the main hand, with the off hand and the chestplate.
 */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {

    private ItemStack offHand;
    private ItemStack chestplate;

    public CraftInventoryPlayer() {
        super(36, "Inventory");
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    /**
     * Always slot 0 here; on the server the main hand is the selected hotbar slot.
     */
    @Override
    public ItemStack getItemInHand() {
        return orAir(getItem(0));
    }

    @Override
    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }

    @Override
    public ItemStack getItemInOffHand() {
        return orAir(offHand);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    @Override
    public ItemStack getChestplate() {
        return chestplate;
    }

    @Override
    public void setChestplate(ItemStack item) {
        chestplate = item;
    }
}
