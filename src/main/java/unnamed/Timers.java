package unnamed;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Per-player named start times in epoch milliseconds, dropped when the player quits.
 */
public class Timers implements Listener {

    private static HashMap<Player, HashMap<String, Long>> timers = new HashMap<>();

    public static boolean hasEntries(Player p) {
        return timers.containsKey(p);
    }

    public static boolean contains(Player p, String t) {
        if (timers.containsKey(p)) {
            if (timers.get(p).containsKey(t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A timer that was never started reports 0, the same as one started this millisecond.
     */
    public static long getElapsed(Player p, String t) {
        if (timers.containsKey(p)) {
            if (timers.get(p).containsKey(t)) {
                return System.currentTimeMillis() - timers.get(p).get(t);
            }
        }
        return 0;
    }

    /**
     * Starting an existing name again overwrites its start time.
     */
    public static void start(Player p, String t) {
        if (!timers.containsKey(p)) {
            timers.put(p, new HashMap<String, Long>());
        }
        if (timers.containsKey(p)) {
            HashMap<String, Long> k = timers.get(p);
            k.put(t, System.currentTimeMillis());
            timers.put(p, k);
        }
    }

    public static void remove(Player p) {
        if (p == null) {
            return;
        }
        timers.remove(p);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        remove(e.getPlayer());
    }

}
