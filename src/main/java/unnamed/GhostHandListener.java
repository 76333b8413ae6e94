/*
 * Cancels right-clicks on interactive blocks such as chests, furnaces, levers and buttons when a
 * block lies on the line of sight to the target. onPlayerInteract filters by action and material,
 * then rate-limits with a per-player "clicks" timer and cooldown. It then calls isBlockInRange,
 * which walks the look direction from the eyes out to the clicked block's distance. A hit cancels
 * the event, records a violation and sets the cooldown.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

public class GhostHandListener implements Listener {

	private static HackType hackType = HackType.GhostHand;

	/*

	Specific Protections

	 */

	// Necessary Methods

	private boolean isBlockInRange(Player player, double range) {
		// Sampling starts 0.1 from the eyes and moves 1.0 per step. A range of 4.3 therefore tests
		// 0.1, 1.1, 2.1, 3.1 and 4.1.
		double radius = 0.1;
		while (radius <= range) {
			// The eye location is rebuilt on every pass because the add on the next line changes
			// it in place.
			Location eyeLocation = player.getLocation().add(0.0, player.getEyeHeight(), 0.0);
			// Each sample point is snapped to its block's corner, matching how the clicked block's
			// distance r is measured.
			Vector direction = eyeLocation.add(player.getLocation().getDirection().multiply(radius)).getBlock().getLocation().toVector();
			Location location = new Location(player.getWorld(), direction.getX(), direction.getY(), direction.getZ());
			double rs = player.getLocation().distance(location.getBlock().getLocation());
			Block block = location.getBlock();
			// A block counts only when CombatUtils.isBlockedLocation holds and its distance lies between 0.5 and range
			// minus 0.5; for a range of 4.0 that is 0.5 to 3.5.
			if (CombatUtils.isBlockedLocation(block.getLocation()) && range >= rs + 0.5 && rs >= 0.5) {
				return true;
			}
			radius += 1.0;
		}
		return false;
	}

	// Main Method
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		Block block = e.getClickedBlock();
		if (Violations.isDisabled(player, hackType, true) || e.isCancelled()) {
			return;
		}
		// The same-world check must come before any distance call, because Location.distance
		// throws across worlds.
		if (block == null || player.getWorld() != block.getWorld()) {
			return;
		}
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Material type = block.getType();
			// r, from the feet to the clicked block's corner, becomes the range for the
			// line-of-sight scan.
			double r = player.getLocation().distance(block.getLocation());
			// Any material outside this list returns early. IRON_TRAPDOOR counts only on versions
			// other than Other and 1.7.
			if (type != Material.CHEST
					&& type != Material.ENDER_CHEST
					&& type != Material.TRAPPED_CHEST
					&& type != Material.WORKBENCH
					&& type != Material.FURNACE
					&& type != Material.BURNING_FURNACE
					&& type != Material.ENCHANTMENT_TABLE
					&& type != Material.TRAP_DOOR
					&& type != Material.FENCE_GATE
					&& type != Material.getMaterial(183)
					&& type != Material.getMaterial(184)
					&& type != Material.getMaterial(185)
					&& type != Material.getMaterial(186)
					&& type != Material.BED_BLOCK
					&& type != Material.getMaterial(187)
					&& type != Material.JUKEBOX
					&& type != Material.NOTE_BLOCK
					&& type != Material.DISPENSER
					&& type != Material.DROPPER
					&& type != Material.getMaterial(93)
					&& type != Material.getMaterial(149)
					&& type != Material.LEVER
					&& type != Material.TRIPWIRE_HOOK
					&& type != Material.ENDER_PORTAL_FRAME
					&& type != Material.ANVIL
					&& type != Material.FLOWER_POT
					&& type != Material.CAULDRON
					&& type != Material.BREWING_STAND
					&& type != Material.WOOD_BUTTON
					&& type != Material.STONE_BUTTON
					&& type != Material.HOPPER
					&& type != Material.HOPPER_MINECART
					&& type != Material.STORAGE_MINECART
					&& type != Material.POWERED_MINECART
					&& (ServerVersion.get() == ServerVersion.Version.Other
					|| ServerVersion.get() == ServerVersion.Version.V1_7
					|| type != Material.IRON_TRAPDOOR)) {
				return;
			}
			// Skips when the stored value is 100 or less and Cooldowns.isReady is true for the same key.
			if (Timers.contains(player, hackType.toString() + "=clicks")
					&& Timers.getElapsed(player, hackType.toString() + "=clicks") <= 100L
					&& Cooldowns.isReady(player, hackType.toString() + "=clicks")) {
				return;
			}
			// The timer restarts for every click that gets past the early return, whether or not
			// it is flagged.
			Timers.start(player, hackType.toString() + "=clicks");
			if (isBlockInRange(player, r)) {
				e.setCancelled(true);
				Violations.addViolation(player, hackType, "block: " + type);
				// The cooldown is set only after a flagged click.
				Cooldowns.set(player, hackType.toString() + "=clicks", 2);
			}
		}
	}
}
