package unnamed;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Per-player named counters, dropped when the player quits.
 */
public class Counters implements Listener {

    private static HashMap<Player, HashMap<String, Integer>> counters = new HashMap<>();

    public static boolean hasEntries(Player p) {
        return counters.containsKey(p);
    }

    public static boolean contains(Player p, String name) {
        if (counters.containsKey(p)) {
            if (counters.get(p).containsKey(name)) {
                return true;
            }
        }
        return false;
    }

    public static int get(Player p, String name) {
        if (counters.containsKey(p)) {
            if (counters.get(p).containsKey(name)) {
                return counters.get(p).get(name);
            }
        }
        return 0;
    }

    /**
     * Does nothing when the stored value already equals value. Missing names read as 0, so setting 0
     * never creates an entry.
     */
    public static void set(Player p, String name, int value) {
        if (get(p, name) == value) {
            return;
        }
        if (!counters.containsKey(p)) {
            counters.put(p, new HashMap<String, Integer>());
        }
        if (counters.containsKey(p)) {
            HashMap<String, Integer> entries = counters.get(p);
            entries.put(name, value);
            counters.put(p, entries);
        }
    }

    /**
     * Counts calls within a window. When the "<name>=<uuid>=remove" cooldown is ready, the count
     * restarts and the window is re-armed for rate Cooldowns ticks. With rate 20, calls before
     * that cooldown runs out give 1, 2, 3 and so on.
     */
    public static void increment(Player p, String name, int rate) {
        if (Cooldowns.isReady(p, name + "=" + p.getUniqueId().toString() + "=remove")) {
            if (get(p, name) > 0) {
                set(p, name, 0);
            }
            Cooldowns.set(p, name + "=" + p.getUniqueId().toString() + "=remove", rate);
        }
        set(p, name, get(p, name) + 1);
    }

    /**
     * Only an explicitly stored negative value is invalid; missing names read as 0.
     */
    public static boolean isValid(Player p, String name) {
        if (get(p, name) < 0) {
            return false;
        }
        return true;
    }

    /**
     * Only touches players that already have entries; it never creates one.
     */
    public static void reset(Player p, String name) {
        if (counters.containsKey(p)) {
            HashMap<String, Integer> entries = counters.get(p);
            entries.put(name, 0);
            counters.put(p, entries);
        }
    }

    public static void remove(Player p) {
        if (p == null) {
            return;
        }
        counters.remove(p);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        remove(e.getPlayer());
    }

}
