/*
 * Flags players whose move events arrive too often by counting them in a per-player "packets"
 * counter, with penalty (30) passed to each increment. A violation is recorded when the count
 * equals a ping-based limit while the move covers enough ground. Death sets the counter to -30,
 * which delays reaching the limit. From the second violation on, the player is set back and a
 * teleport cooldown starts, during which every move snaps them to their current location.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class TimerListener implements Listener {

	/**
	 * penalty is used both as the amount subtracted on death and as the window, in ticks, that
	 * every checked move passes to Counters.increment.
	 */
	private HackType hackType = HackType.Timer;
	private int penalty = 30;

	/*

	Standard Protections

	 */

	@EventHandler
	private void onPlayerDeath(PlayerDeathEvent e) {
		Player player = e.getEntity();
		// Starting from a negative value means more moves are needed before the count can equal
		// the limit.
		Counters.set(player, hackType.toString() + "=packets", -penalty);
	}

	/*

	Specific Protections

	 */

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onPlayerMove(PlayerMoveEvent e) {
		// World Change Move Fix
		if(e.getTo().getWorld() != e.getFrom().getWorld()){
			return;
		}
		Player player = e.getPlayer();
		if (!shouldCheck(player) || e.isCancelled()) {
			return;
		}
		double distance = e.getTo().distance(e.getFrom());
		double deltaY = e.getTo().getY() - e.getFrom().getY();
		// While the teleport cooldown runs, each move teleports the player to their current
		// location and is not counted.
		if (!Cooldowns.isReady(player, hackType.toString() + "=teleport")) {
			LocationUtils.teleportSafely(player, player.getLocation());
			return;
		}
		// Integer division by 15. Ping 0 gives 34, ping 150 gives 44, and ping 300 gives 54, which
		// is capped to 48.
		int limit = 34 + (PlayerPing.getPing(player) / 15);
		if (limit > 48) {
			limit = 48;
		}
		Counters.increment(player, hackType.toString() + "=packets", penalty);
		int packets = Counters.get(player, hackType.toString() + "=packets");
		// The count must equal the limit exactly. The move must also reach 0.215, or 0.06 while
		// sneaking, or change height on a ladder or vine. For example, a sneaking move of 0.1
		// qualifies.
		if (packets == limit && (distance >= 0.215 || (player.isSneaking() && distance >= 0.06) || (deltaY != 0.0 && isOnLadderOrVine(player)))) {
			Violations.addViolation(player, hackType, "packets: " + packets + ", ds: " + distance);
			setbackPlayer(player, player.getLocation());
		}
	}

	private boolean isOnLadderOrVine(Player player) {
		return player.getLocation().getBlock().getType() == Material.LADDER
				|| player.getLocation().getBlock().getType() == Material.VINE;
	}

	private void setbackPlayer(Player player, Location to) {
		// The first violation gives no setback; only from the second on is the player moved and
		// the teleport cooldown set.
		if (Violations.getViolations(player, hackType) >= 2) {
			LocationUtils.teleportSafely(player, to);
			LocationUtils.teleportToGround(player);
			Cooldowns.set(player, hackType.toString() + "=teleport", 20);
		}
	}

	private boolean shouldCheck(Player player) {
		return !(player == null || Violations.isDisabled(player, hackType, true) || PlayerUtils.canFly(player)
				|| player.getVehicle() instanceof Animals || player.getVehicle() instanceof Monster
				|| player.getVehicle() instanceof Player);
	}
}
