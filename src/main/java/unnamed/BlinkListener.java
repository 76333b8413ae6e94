/*
 * Flags players whose moves reach a ping-scaled count while they are far from a stored location
 * snapshot. updateLocations fills the shared static map, and quit and teleport events remove a
 * player's entry. onPlayerMove checks only players who have an entry, so a removed player is
 * skipped until the next snapshot. A flag resets the move counter, starts a teleport cooldown and
 * sends the player back to the snapshot. While that cooldown runs, every move teleports the player
 * to where they already stand.
 */
package unnamed;

import java.util.HashMap;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class BlinkListener implements Listener {

	private static Enums.HackType hackType = Enums.HackType.Blink;
	/**
	 * Static so updateLocations can refresh it without an instance.
	 */
	private static HashMap<Player, Location> lastLocations = new HashMap<Player, Location>();
	private static double distanceThreshold = 1.50;
	private int basePacketLimit = 15;

	public static void updateLocations() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			BlinkListener.lastLocations.put(p, p.getLocation());
		}
	}

	@EventHandler
	private void onPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		lastLocations.remove(player);
	}

	@EventHandler
	private void onPlayerTeleport(PlayerTeleportEvent e) {
		Player player = e.getPlayer();
		lastLocations.remove(player);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onPlayerMove(PlayerMoveEvent e) {
		// Moves between worlds are skipped because distance across worlds cannot be measured.
		if (e.getTo().getWorld() != e.getFrom().getWorld()) {
			return;
		}
		Player player = e.getPlayer();

		if (canCheck(player) && !e.isCancelled() && lastLocations.containsKey(player)) {
			if (!Cooldowns.isReady(player, hackType.toString() + "=teleport")) {
				LocationUtils.teleportSafely(player, player.getLocation());
			} else {
				// Higher ping allows more moves, e.g. ping 150 gives 15 + 10 = 25, while ping 300
				// gives 35, capped to 28 below.
				int packetLimit = basePacketLimit + (PlayerPing.getPing(player) / 15);
				double distance = e.getTo().distance(lastLocations.get(player));

				if (packetLimit > 28) {
					packetLimit = 28;
				}
				Counters.increment(player, hackType.toString() + "=packets", 1);

				int packets = Counters.get(player, hackType.toString() + "=packets");

				// Equality, not greater-or-equal, so only the move that reaches the limit can
				// flag, and only if the player is then at least 1.5 blocks from the snapshot.
				if (packets == packetLimit && distance >= distanceThreshold) {
					Violations.addViolation(player, hackType, "packets: " + packets + ", distance: " + distance);
					reset(player);
				}
			}
		}
	}

	private static void reset(Player player) {
		Counters.reset(player, hackType.toString() + "=packets");
		Cooldowns.set(player, hackType.toString() + "=teleport", 8);

		if (lastLocations.containsKey(player)) {
			LocationUtils.teleportSafely(player, lastLocations.get(player));
		}
	}

	/**
	 * Skips players with no object, with this check disabled, able to fly, or riding an animal,
	 * monster or player.
	 */
	private boolean canCheck(Player player) {
		if (player == null) {
			return false;
		}
		if (!Violations.isDisabled(player, hackType, true)
				&& !PlayerUtils.canFly(player) && !(player.getVehicle() instanceof Animals)
				&& !(player.getVehicle() instanceof Monster) && !(player.getVehicle() instanceof Player)) {
			return true;
		} else {
			return false;
		}
	}
}
