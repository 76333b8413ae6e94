package unnamed;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Static helpers over Player state; counts holds a per-player tally that update() advances and
 * quitting clears.
 */
public class PlayerUtils implements Listener {

    /**
     * Keyed by Player objects, so entries must be dropped on quit or the map keeps departed
     * players.
     */
    private static HashMap<Player, Integer> counts = new HashMap<>();

    //Removes the player from the map when they leave.
    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        counts.remove(p);
    }

    /**
     * True while flying, or in spectator mode when ServerVersion.get() is neither Other nor V1_7.
     */
    public static boolean canFly(Player p) {
        if ((p.isFlying()) || (ServerVersion.get() != ServerVersion.Version.Other && ServerVersion.get() != ServerVersion.Version.V1_7 && p.getGameMode() == GameMode.SPECTATOR)) {
            return true;
        }
        return false;
    }

    public static int getCount(Player p) {
        if (p == null) {
            return 0;
        }
        if (counts.containsKey(p)) {
            return counts.get(p);
        }
        return 0;
    }

    /**
     * Meant to run once per cycle. A player's count grows by one per call while LocationUtils.isOnGround(l) is false
     * and neither the feet block nor the block above is liquid. Any other case removes the entry,
     * so getCount falls back to 0.
     */
    public static void update() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            Location l = p.getLocation();

            if (!LocationUtils.isOnGround(l) && !l.getBlock().isLiquid() && !l.add(0, 1, 0).getBlock().isLiquid()) {
                if (counts.containsKey(p)) {
                    counts.put(p, counts.get(p) + 1);
                    continue;
                }
                counts.put(p, 1);
                continue;
            }
            counts.remove(p);
        }
    }

    /**
     * Returns -1 for a null player or an absent effect, because amplifier 0 is a valid level.
     */
    public static int getPotionAmplifier(Player p, PotionEffectType type) {
        if (p == null) {
            return -1;
        }
        if (p.hasPotionEffect(type)) {
            for (PotionEffect e : p.getActivePotionEffects()) {
                if (e.getType().equals(type)) {
                    return e.getAmplifier();
                }
            }
            return -1;
        }
        return -1;
    }

    public static boolean hasElytra(Player p) {
        if (p == null) {
            return false;
        }
        // Only when ServerVersion.get() is none of V1_7, Other or V1_8. An elytra whose durability is exactly
        // 432 does not count.
        if (ServerVersion.get() != ServerVersion.Version.V1_7 && ServerVersion.get() != ServerVersion.Version.Other && ServerVersion.get() != ServerVersion.Version.V1_8
                && p.getInventory().getChestplate() != null && p.getInventory().getChestplate().getType() != null
                && p.getInventory().getChestplate().getType() == Material.ELYTRA
                && p.getInventory().getChestplate().getDurability() != 432) {
            return true;
        }
        return false;
    }

    /**
     * The radius applies on each axis, so the search is a cube, not a sphere. Only animals,
     * monsters and players are counted.
     */
    public static int countNearby(Player player, double radius) {
        int i = 0;
        if (player == null) {
            return 0;
        }
        for (Entity mob : player.getNearbyEntities(radius, radius, radius)) {
            if (mob != null && (mob instanceof Animals || mob instanceof Monster || mob instanceof Player)) {
                i++;
            }
        }
        return i;
    }

    public static boolean isHolding(Player player, Material material) {
        ItemStack mainHand = player.getItemInHand();
        if (mainHand != null && mainHand.getType() != null && mainHand.getType() == material) {
            return true;
        }
        // The off-hand is read only when ServerVersion.get() is none of V1_7, Other or V1_8; otherwise only the
        // main hand counts.
        if (ServerVersion.get() != ServerVersion.Version.V1_7 && ServerVersion.get() != ServerVersion.Version.Other && ServerVersion.get() != ServerVersion.Version.V1_8) {
            ItemStack offHand = player.getInventory().getItemInOffHand();
            return offHand != null && offHand.getType() != null && offHand.getType() == material;
        }
        return false;
    }

    public static boolean hasEnchantment(Player player, Enchantment enchantment) {
        ItemStack mainHand = player.getItemInHand();
        if (mainHand != null && mainHand.containsEnchantment(enchantment)) {
            return true;
        }
        // Same gate as isHolding before the off-hand is read.
        if (ServerVersion.get() != ServerVersion.Version.V1_7 && ServerVersion.get() != ServerVersion.Version.Other && ServerVersion.get() != ServerVersion.Version.V1_8) {
            ItemStack offHand = player.getInventory().getItemInOffHand();
            return offHand != null && offHand.containsEnchantment(enchantment);
        }
        return false;
    }

}
