/*
 * Cancels placing a block against a liquid and breaking a liquid block, and records a violation
 * with the block type. Both handlers run at HIGHEST priority and skip events already cancelled.
 * Lily pads (WATER_LILY) are exempt on placement.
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
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class LiquidsListener implements Listener {

	private HackType hackType = HackType.Liquids;

	/*

	Specific Protections

	 */

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onBlockPlace(BlockPlaceEvent e) {
		Player player = e.getPlayer();
		Block block = e.getBlock();
		Material type = block.getType();
		if (Violations.isDisabled(player, hackType, false) || e.isCancelled()) {
			return;
		}
		if(type == Material.WATER_LILY){
			return;
		}
		// The test is on the block placed against, not on the new block. For example, stone placed
		// on the side of water is cancelled.
		if (e.getBlockAgainst().isLiquid()) {
			e.setCancelled(true);
			Violations.addViolation(player, hackType, "type: place, block: " + block.getType());
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onBlockBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Block block = e.getBlock();
		if (Violations.isDisabled(player, hackType, false) || e.isCancelled()) {
			return;
		}
		// Only the broken block itself is tested, so breaking a solid block next to water passes.
		if (block.isLiquid()) {
			e.setCancelled(true);
			Violations.addViolation(player, hackType, "type: break, block: " + block.getType());
		}
	}
}
