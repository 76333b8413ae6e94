/*
 * Stores, per attacking player, the aim deviation of their most recent melee hit that passes the
 * shared filter in attacker(). Other code reads it through getAccuracy. AttackAngle reuses
 * attacker() so both maps are written on exactly the same hits. Entries are removed when the
 * player quits.
 */
package unnamed;

import java.util.HashMap;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Records each player's accuracy on their last qualifying melee hit: CombatUtils.getAimDeviation
 * against the entity hit.
 */
public class AttackAccuracy implements Listener {

	/**
	 * Keyed by the Player object and overwritten on every qualifying hit, so it holds one value
	 * per attacker, never a history.
	 */
	private static HashMap<Player, Double> accuracies = new HashMap<Player, Double>();

	@EventHandler
	private void onPlayerQuit(PlayerQuitEvent event) {
		accuracies.remove(event.getPlayer());
	}

	// returns the accuracy of the last attack, or 0 if none was recorded
	public static double getAccuracy(Player p) {
		Double accuracy = accuracies.get(p);
		// A player who has not landed a qualifying hit since joining, or whose entry was removed
		// on quit, reads as 0.
		return accuracy == null ? 0 : accuracy;
	}

	/**
	 * HIGHEST runs after lower-priority listeners, so the isCancelled test in attacker() sees
	 * cancellations those listeners made.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		Player p = attacker(event);
		if (p != null) {
			accuracies.put(p, CombatUtils.getAimDeviation(p, event.getEntity()));
		}
	}

	/**
	 * The player behind a melee hit that passes LastAttackLocation's skip conditions, or null.
	 * AttackAngle records its value for the same hits.
	 */
	static Player attacker(EntityDamageByEntityEvent event) {
		if (event.getDamager() instanceof Player) {
			Player p = (Player) event.getDamager();
			// A hit is skipped when KillAura is off, suspended or the server lags (lag counts
			// here), when it was already cancelled, when the attacker holds a shield, or when the
			// damage is not a direct ENTITY_ATTACK.
			if (!Violations.isDisabled(p, Enums.HackType.KillAura, true) && !event.isCancelled() && !CombatUtils.holdingShield(p)
					&& event.getCause() == DamageCause.ENTITY_ATTACK) {
				return p;
			}
		}
		return null;
	}
}
