package unnamed;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

// check for rapid hits
@SuppressWarnings("deprecation")
public class RapidHitsCheck implements Listener{

	private Enums.HackType hackType = Enums.HackType.KillAura;
	
	@EventHandler(priority = EventPriority.HIGHEST)
    private void onEntityDamageByEntity(EntityDamageByEntityEvent event){
    	
        if((event.getDamager() instanceof Player && event.getEntity() instanceof Player) || (event.getDamager() instanceof Player && !(event.getEntity() instanceof Player))){
        	
        	Player p = (Player) event.getDamager();
        	
        	if(Violations.isDisabled(p, hackType, true) 
            || event.isCancelled() 
            || CombatUtils.holdingShield(p)
        	|| PlayerUtils.countNearby(p, 3.8) > 12) { // lag
            	return;
            }
        	
        	// modifier awareness check
            
        	if(event.getCause() == DamageCause.ENTITY_ATTACK){
		    	
	    		 // The same cooldown key string is passed to Cooldowns.set below, so the two must stay
	    		 // identical.
	    		 if(!Cooldowns.isReady(p, hackType.toString() + "=rapid_hits_cooldown")) {
	    			 
	    			 // add to violations
	    			 Counters.increment(p, hackType.toString() + "=rapid_hits", 44);
	    			 
	    			 // check violations
	    			 if(Counters.get(p, hackType.toString() + "=rapid_hits") >= 3) {
	    				 // Hits are added to the counter only in this branch; the hit is cancelled
	    				 // and flagged once the counter reaches 3.
	    				 event.setCancelled(true);
	    				 Violations.addViolation(p, hackType, "type: rapid hits");
	    			 }
	    			 
	    		 }else {
	    			 // This branch never cancels or adds to the violation counter.
	    			 Cooldowns.set(p, hackType.toString() + "=rapid_hits_cooldown", 1); // add cooldown after each hit with this condition
	    		 }
            }
        }
	}
}
