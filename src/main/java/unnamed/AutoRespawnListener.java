/*
 * Flags players who respawn too soon after dying. onPlayerDeath starts a per-player timer keyed by
 * the hack type's string plus "=time", and onPlayerRespawn reads that timer. A death must come
 * first, because a respawn with no stored timer is ignored. An elapsed value of 750 or less leads
 * to a violation.
 */
package unnamed;

import me.ixsaren.spartan.Register;
import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class AutoRespawnListener implements Listener {

	private HackType hackType = HackType.AutoRespawn;

	/*

	Standard Protections

	 */

	@EventHandler
	private void onPlayerDeath(PlayerDeathEvent e) {
		Player player = e.getEntity();
		if (Violations.isDisabled(player, hackType, false)) {
			return;
		}
		Timers.start(player, hackType.toString() + "=time");
	}

	@EventHandler
	private void onPlayerRespawn(PlayerRespawnEvent e) {
		final Player player = e.getPlayer();
		if (Violations.isDisabled(player, hackType, false)) {
			return;
		}
		if (Timers.contains(player, hackType.toString() + "=time")) {
			final long time = Timers.getElapsed(player, hackType.toString() + "=time");
			if (time <= 750) {
				// The violation is recorded 10 server ticks later, and only if the player is still
				// online then. The elapsed time is captured at respawn, so the message shows the
				// gap measured at that moment.
				Bukkit.getScheduler().scheduleSyncDelayedTask(Register.instance, new Runnable() {
					public void run() {
						if (player.isOnline()) {
							Violations.addViolation(player, hackType, "time: " + time);
						}
					}
				}, 10L);
			}
		}
	}
}
