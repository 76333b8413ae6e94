/*
 * Stores, for each attacking player, the location (with yaw and pitch) they stood at when their
 * latest qualifying melee hit landed, and serves it through getLastLocation to other checks such
 * as CombinedAimCheck. Hits that are cancelled, made with a shield held or made while the check is
 * disabled do not replace the stored value. A player's entry is removed when they quit.
 */
package unnamed;

import java.util.HashMap;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerQuitEvent;

public class LastAttackLocation implements Listener  {

	private Enums.HackType hackType = Enums.HackType.KillAura;
	// store values
	private static HashMap<Player, Location> lastLocations = new HashMap<Player, Location>();
	
	// player events
	@EventHandler
	private void onPlayerQuit(PlayerQuitEvent event) {

		Player p = event.getPlayer();
		
		if(lastLocations.containsKey(p)) {
			lastLocations.remove(p);
		}
	}
	
	// returns the location of the last attack, or null if none was recorded
	public static Location getLastLocation(Player p) {
		
		// Callers must handle null for a player with no recorded hit.
		if(lastLocations.containsKey(p)) {
			return lastLocations.get(p);
		}else {
			return null;
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
    private void onEntityDamageByEntity(EntityDamageByEntityEvent event){
    	
        if((event.getDamager() instanceof Player && event.getEntity() instanceof Player) || (event.getDamager() instanceof Player && !(event.getEntity() instanceof Player))){
        	
        	Player p = (Player) event.getDamager();
    	
            // don't bother recording
            if(Violations.isDisabled(p, hackType, true) 
            || event.isCancelled() 
            || CombatUtils.holdingShield(p)) {
            	return;
            }
        	
        	// modifiers awareness check
            
        	if(event.getCause() == DamageCause.ENTITY_ATTACK){
        		
        		// Entity.getLocation returns a new Location, so later movement does not change the
        		// stored entry; each qualifying hit overwrites the previous one.
        		lastLocations.put(p, p.getLocation());
        		
            }
        }
	}
}
