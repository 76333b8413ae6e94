/*
 * Keeps an in-memory list of players who have turned on verbose failure messages, which Alerts
 * reads through isVerbose. toggle adds or removes the player and tells them the new state, and a
 * quit removes them from the list.
 */
package unnamed;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Verbose implements Listener {
    private static ArrayList<Player> players = new ArrayList<>();

    public static boolean isVerbose(Player p) {
        return players.contains(p);
    }

    /**
     * Calling toggle twice restores the previous state, and each call sends the matching enable or
     * disable message.
     */
    public static void toggle(Player p) {
        if (!isVerbose(p)) {
            players.add(p);
            p.sendMessage(Messages.get("verbose_enable"));
        } else {
            players.remove(p);
            p.sendMessage(Messages.get("verbose_disable"));
        }
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        players.remove(p);
    }
}
