package unnamed;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

// check for invalid attack "tells"
@SuppressWarnings("deprecation")
public class ImpossibleHitsCheck implements Listener{

	private Enums.HackType hackType = Enums.HackType.KillAura;
	
	@EventHandler(priority = EventPriority.HIGHEST)
    private void onEntityDamageByEntity(EntityDamageByEntityEvent event){
    	
        if((event.getDamager() instanceof Player && event.getEntity() instanceof Player) || (event.getDamager() instanceof Player && !(event.getEntity() instanceof Player))){
        	
        	Player p = (Player) event.getDamager();
        	
        	// Unlike the other checks, this passes false, and it skips the CombatUtils and PlayerUtils conditions.
        	if(Violations.isDisabled(p, hackType, false) 
            || event.isCancelled()) {
            	return;
            }
        	
        	// modifier awareness check
            
        	if(event.getCause() == DamageCause.ENTITY_ATTACK){
        		
        		// A dead attacker's hit is always cancelled, but it is flagged only once the
        		// counter read by Counters.get reaches 3.
        		if(p.isDead()) {
    	    		 event.setCancelled(true);		    	
    	    		 // This key must match the one read on the next line exactly.
    	    		 Counters.increment(p, hackType.toString() + "=impossible_hits=dead", 100);
    	    			if(Counters.get(p, hackType.toString() + "=impossible_hits=dead") >= 3) {
    	    				Violations.addViolation(p, hackType, "type: impossible hits, reason: death");
    	    			}
        		}else
        			if(p.isSleeping()
        			|| p.getOpenInventory().getCursor().getType() != Material.AIR) {

        				// Sleeping or holding a cursor item cancels and flags on the first hit,
        				// with no counter.
        				event.setCancelled(true);
        				Violations.addViolation(p, hackType, "type: impossible hits, reason: other");
        			}
            }
        }
	}
}
