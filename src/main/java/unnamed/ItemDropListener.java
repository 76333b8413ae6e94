/*
 * Flags item drops that follow the previous drop too quickly, using a per-player timer restarted
 * on every checked drop. lastTimes keeps the last measured gap so that a gap equal to the one
 * before is not counted again. Three fast gaps in the counter cancel the drop and flag.
 */
package unnamed;

import java.util.HashMap;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ItemDropListener implements Listener {

	private Enums.HackType hackType = Enums.HackType.ItemDrops;
	private HashMap<Player, Long> lastTimes = new HashMap<Player, Long>();

	@EventHandler
	private void onPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		lastTimes.remove(player);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onPlayerDropItem(PlayerDropItemEvent e) {
		Player player = e.getPlayer();

		// Passes when the held item is absent or its stack holds 36 or fewer.
		if (!e.isCancelled() && !Violations.isDisabled(player, hackType, true)
				&& ((player.getItemInHand() == null || player.getItemInHand() != null
						&& player.getItemInHand().getAmount() <= 36))) {
			if (Timers.contains(player, hackType.toString() + "=time")) {
				long time = Timers.getElapsed(player, hackType.toString() + "=time");

				// Skips a gap identical to the previous one, e.g. two consecutive drops both
				// measured at 20 count once.
				if ((!lastTimes.containsKey(player))
						|| (lastTimes.containsKey(player) && lastTimes.get(player) != time)) {
					// Only gaps from 1 to 45 count, so a gap of 0 is ignored.
					if (time >= 1 && time <= 45) {
						Counters.increment(player, hackType.toString() + "=attempts", 3);

						if (Counters.get(player, hackType.toString() + "=attempts") >= 3) {
							e.setCancelled(true);
							Violations.addViolation(player, hackType, "time: " + time);
						}
					}
				}
				lastTimes.put(player, time);
			}
			Timers.start(player, hackType.toString() + "=time");
		}
	}
}
