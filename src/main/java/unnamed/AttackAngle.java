/*
 * Stores, per attacking player, the CombatUtils.getFacingDot value of the most recent hit that
 * AttackAccuracy.attacker accepts. Other code reads it through getAngle. The entry is removed when
 * the player quits.
 */
package unnamed;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Records each player's angle on their last qualifying melee hit: CombatUtils.getFacingDot
 * against the entity hit.
 */
public class AttackAngle implements Listener {

	/**
	 * One value per attacker, replaced on every qualifying hit.
	 */
	private static HashMap<Player, Double> angles = new HashMap<Player, Double>();

	@EventHandler
	private void onPlayerQuit(PlayerQuitEvent event) {
		angles.remove(event.getPlayer());
	}

	// returns the angle of the last attack, or 0 if none was recorded
	public static double getAngle(Player p) {
		Double angle = angles.get(p);
		// No recorded hit reads as 0; CombatChecksTest expects 1 after a head-on series.
		return angle == null ? 0 : angle;
	}

	/**
	 * Same priority as AttackAccuracy, so both handlers see the same cancelled state for an event.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		Player p = AttackAccuracy.attacker(event);
		if (p != null) {
			angles.put(p, CombatUtils.getFacingDot(p, event.getEntity()));
		}
	}
}
