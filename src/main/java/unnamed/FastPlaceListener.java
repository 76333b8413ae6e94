/*
 * Cancels a block placement that comes 50 or less after the last accepted placement, counts such
 * attempts, and records a violation once the count reaches 2. The timer restarts only for
 * placements that pass, so a burst of rapid attempts is always measured against the last accepted
 * one. Fire placements are ignored.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class FastPlaceListener implements Listener {

	private HackType hackType = HackType.FastPlace;

	/*

	Specific Protections

	 */

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onBlockPlace(BlockPlaceEvent e) {
		// Get Variables
		Player player = e.getPlayer();
		Block block = e.getBlock();
		if (Violations.isDisabled(player, hackType, true) || block.getType() == Material.FIRE || e.isCancelled()) {
			return;
		}
		if (Timers.contains(player, hackType.toString() + "=time")) {
			long time = Timers.getElapsed(player, hackType.toString() + "=time");
			if (time <= 50L) {
				e.setCancelled(true);
				Counters.increment(player, hackType.toString() + "=attempts", 20);
				// The first fast placement is cancelled without a violation. A violation is
				// recorded only once the counter reaches 2.
				if (Counters.get(player, hackType.toString() + "=attempts") >= 2) {
					Violations.addViolation(player, hackType, "time: " + time + ", block: " + block.getType());
				}
				// Returning here keeps a rejected placement from restarting the timer.
				return;
			}
		}
		Timers.start(player, hackType.toString() + "=time");
	}

}
