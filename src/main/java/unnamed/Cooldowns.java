/*
 * Keeps per-player named countdowns in a static map of maps. set stores a value, tick lowers every
 * stored value by one on each call from an outside scheduler, and isReady reports true once a
 * value is zero or below. A player or name with no entry reads as 0 and so counts as ready. The
 * quit listener drops all of a player's entries when that player leaves.
 */
package unnamed;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Cooldowns implements Listener {

    private static HashMap<Player, HashMap<String, Integer>> cooldowns = new HashMap<>();

    public static boolean hasEntries(Player p) {
        return cooldowns.containsKey(p);
    }

    public static boolean contains(Player p, String name) {
        if (cooldowns.containsKey(p)) {
            if (cooldowns.get(p).containsKey(name)) {
                return true;
            }
        }
        return false;
    }

    public static int get(Player p, String name) {
        if (cooldowns.containsKey(p)) {
            if (cooldowns.get(p).containsKey(name)) {
                return cooldowns.get(p).get(name);
            }
        }
        return 0;
    }

    public static boolean isReady(Player p, String name) {
        // Example: after set(p, "x", 3), three tick calls bring the value to 0 and isReady turns
        // true.
        if (get(p, name) <= 0) {
            return true;
        }
        return false;
    }

    public static void set(Player p, String name, int value) {
        if (!cooldowns.containsKey(p)) {
            cooldowns.put(p, new HashMap<String, Integer>());
        }
        if (cooldowns.containsKey(p)) {
            HashMap<String, Integer> entries = cooldowns.get(p);
            entries.put(name, value);
            cooldowns.put(p, entries);
        }
    }

    public static void reset(Player p, String name) {
        // Only players who already have a map are reset; for anyone else this does nothing.
        if (cooldowns.containsKey(p)) {
            HashMap<String, Integer> entries = cooldowns.get(p);
            entries.put(name, 0);
            cooldowns.put(p, entries);
        }
    }

    public static void tick() {
        for (Player player : cooldowns.keySet()) {
            // Only existing keys are rewritten inside the loop, so the inner maps never change
            // size while they are iterated.
            for (String key : cooldowns.get(player).keySet()) {
                if (cooldowns.containsKey(player)) {
                    // Values keep falling below zero on later ticks. Finished entries stay until
                    // the player quits.
                    int newValue = cooldowns.get(player).get(key) - 1;
                    cooldowns.get(player).put(key, newValue);
                }
            }
        }
    }

    public static void remove(Player p) {
        if (p == null) {
            return;
        }
        cooldowns.remove(p);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        remove(e.getPlayer());
    }

}
