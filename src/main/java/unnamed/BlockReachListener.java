/*
 * Cancels block breaks and placements whose block is at least reachLimit (7.5) from the player,
 * and records a violation with the measured distance. Both handlers run at HIGHEST priority, share
 * the same limit, and skip events already cancelled by earlier listeners.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockReachListener implements Listener {

	/**
	 * The comparison is inclusive, so a distance of exactly 7.5 is already treated as too far.
	 */
	private double reachLimit = 7.5;
	private HackType hackType = HackType.BlockReach;

	/*

	Specific Protections

	 */

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onBlockBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		if (Violations.isDisabled(player, hackType, true) || e.isCancelled()) {
			return;
		}
		// Distance runs from the player's feet to the block's corner location. For example, feet
		// at (0,64,0) and a block at (7,64,3) give about 7.62, which is cancelled.
		double distance = player.getLocation().distance(e.getBlock().getLocation());
		if (distance >= reachLimit) {
			e.setCancelled(true);
			Violations.addViolation(player, hackType, "type: break, distance: " + distance);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onBlockPlace(BlockPlaceEvent e) {
		Player player = e.getPlayer();
		if (Violations.isDisabled(player, hackType, true) || e.isCancelled()) {
			return;
		}
		double distance = player.getLocation().distance(e.getBlock().getLocation());
		if (distance >= reachLimit) {
			e.setCancelled(true);
			Violations.addViolation(player, hackType, "type: place, distance: " + distance);
		}
	}
}
