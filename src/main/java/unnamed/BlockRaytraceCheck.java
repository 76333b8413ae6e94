/*
 * Cancels a melee hit and records a KillAura violation when a block that
 * CombatUtils.isBlockedLocation accepts lies on the line from the attacker's eyes toward the
 * target, clearly in front of it. The handler runs at HIGHEST priority and returns early for
 * disabled checks, already-cancelled events, shield holders, crowded surroundings and hits that
 * CombatUtils.wouldBeKilled accepts. It keeps no state between events.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Cancels and flags hits where a block accepted by CombatUtils.isBlockedLocation(Location) lies on the view line between
 * the attacker and the target.
 */
public class BlockRaytraceCheck implements Listener{

	private Enums.HackType hackType = Enums.HackType.KillAura;
	
	@EventHandler(priority = EventPriority.HIGHEST)
    private void onEntityDamageByEntity(EntityDamageByEntityEvent event){
    	
        // Both halves require a Player damager, so the condition is just "damager is a Player";
        // the target can be any entity.
        if((event.getDamager() instanceof Player && event.getEntity() instanceof Player) || (event.getDamager() instanceof Player && !(event.getEntity() instanceof Player))){
        	
        	Player p = (Player) event.getDamager();
            Entity entity = event.getEntity();
    	
            // reduce checks, more performance
            if(Violations.isDisabled(p, hackType, true) 
            || event.isCancelled() 
            || CombatUtils.holdingShield(p) 
            || PlayerUtils.countNearby(p, 3.8) > 12 // lag check
            || CombatUtils.wouldBeKilled(entity, event.getDamage())) {
            	return;
            }
        	
            // modifier awareness check
            
            if(event.getCause() == DamageCause.ENTITY_ATTACK){ 
    			
            	// block raytrace check, using their head, down to their projectile
            	double distance = p.getLocation().distance(entity.getLocation());
            	// entityHit is the block reached by following the look direction from eye height
            	// for the full feet-to-feet distance; the test at the flag requires it to lie
            	// within 0.8 of the target, so the attacker's view line must actually end at the
            	// target.
            	Block entityHit = p.getLocation().add(0,p.getEyeHeight(),0).add(p.getLocation().getDirection().multiply(distance)).getBlock();
            	// raytracing
            	for(double i = 0.1; i <= distance; i++) {
            		
            		// Samples run from 0.1 in whole steps, e.g. distance 3.4 gives 0.1, 1.1, 2.1
            		// and 3.1; getLocation is read again on each pass because Location.add changes
            		// the Location it is called on.
            		Block b = p.getLocation().add(0,p.getEyeHeight(),0).add(p.getLocation().getDirection().multiply(i)).getBlock();
            	
            		// Block.getLocation is the block's corner, so this is feet to corner rather
            		// than feet to block centre.
            		double blockDistance = p.getLocation().distance(b.getLocation());
            		
            		// if solid, run faiure
            		if(CombatUtils.isBlockedLocation(b.getLocation())){
            			
            			// Example: distance 4.0 and blockDistance 2.9 pass (4.0 >= 3.4, 2.9 >= 1);
            			// blocks closer than 1 to the attacker never flag.
            			double entityHitDistance = entityHit.getLocation().distance(entity.getLocation());
            			// entity distanc greater than block distance
        				if(distance >= blockDistance + 0.5
        				&& blockDistance >= 1
        				&& entityHitDistance <= 0.8) {
        					
        					event.setCancelled(true);
        					Violations.addViolation(p, hackType, "type: block raytrace, "
    	            		            + "d: " + distance + ", "
    					                + "c_d: " + blockDistance + ", "
        					            + "e_d_b: " + entityHitDistance);
        					
        					// Returning after the first matching block gives at most one violation
        					// per hit.
        					return;
        				}
            		}
            	}
            }
        }
	}
}
