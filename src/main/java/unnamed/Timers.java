/*
 * Records per-player named start times in milliseconds and reports how long has passed since each
 * start. Calling start again for the same name overwrites the earlier start. An unknown player or
 * name reports 0 elapsed, the same as a timer that has just started. A player's timers are dropped
 * when they quit.
 */
package unnamed;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Timers implements Listener {

    private static HashMap<Player, HashMap<String, Long>> timers = new HashMap<>();

    public static boolean hasEntries(Player p) {
        return timers.containsKey(p);
    }

    public static boolean contains(Player p, String name) {
        if (timers.containsKey(p)) {
            if (timers.get(p).containsKey(name)) {
                return true;
            }
        }
        return false;
    }

    public static long getElapsed(Player p, String name) {
        if (timers.containsKey(p)) {
            if (timers.get(p).containsKey(name)) {
                // Elapsed time comes from the wall clock, so changing the system clock shifts the
                // result.
                return System.currentTimeMillis() - timers.get(p).get(name);
            }
        }
        return 0;
    }

    public static void start(Player p, String name) {
        if (!timers.containsKey(p)) {
            // The inner map is created on a player's first start.
            timers.put(p, new HashMap<String, Long>());
        }
        if (timers.containsKey(p)) {
            HashMap<String, Long> entries = timers.get(p);
            entries.put(name, System.currentTimeMillis());
            timers.put(p, entries);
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
