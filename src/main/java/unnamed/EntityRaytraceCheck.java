package unnamed;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

// check if attacking through mob
@SuppressWarnings("deprecation")
public class EntityRaytraceCheck implements Listener{

	/**
	 * Cancels and flags hits that pass through another player, monster or animal standing in front
	 * of the target.
	 */
	private Enums.HackType hackType = Enums.HackType.KillAura;
	
	@EventHandler(priority = EventPriority.HIGHEST)
    private void onEntityDamageByEntity(EntityDamageByEntityEvent event){
    	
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
    			
            	// mob raytrace check, using their head, down to their projectile
            	double distance = p.getLocation().distance(entity.getLocation());
            	// raytracing
            	for(double i = 0.0; i <= distance; i++) {
            		
            		// Unlike BlockRaytraceCheck, this samples from the feet and starts at 0,
            		// stepping by whole units up to distance.
            		Block b = p.getLocation().add(p.getLocation().getDirection().multiply(i)).getBlock();
            		
            		// The search box grows with i and has zero size at i 0. An entity found at a
            		// smaller i is found again at every larger i, so it can be tested more than
            		// once.
            		for(Entity e : p.getNearbyEntities(i,i,i)){
            			
            			//safety checks
            			if(!(e instanceof Player)
            			&& !(e instanceof Monster)
            			&& !(e instanceof Animals)) continue;
            			
            			
            			// The target itself is never counted as an obstruction.
            			if(e == entity) continue;
            			
            			// general variables
            			double rotations = CombatUtils.getAimDeviation(p, e);
    
            			// e_d_b: entity to block distance
            			// e_d_e: entity to entity distance
    					double e_d_b = e.getLocation().distance(b.getLocation());
    					double e_d_e = e.getLocation().distance(entity.getLocation());
    				
    				
    					// The other entity must be at least 1 from the target and within 0.8 of
    					// the sampled block, and CombatUtils.getAimDeviation(p, e) must be at most 7.5.
    					if(e_d_e >= 1.0
    					&& e_d_b <= 0.8) { // entity not on block, covering block
    						if(rotations <= 7.5) {
            					event.setCancelled(true);
            					Violations.addViolation(p, hackType, "type: entity raytrace, "
            					                + "rots: " + rotations + ", "
            					                + "e_ds_b: " + e_d_b + ", "
            					                + "e_d_e: " + e_d_e);
            					
            					// The first obstructing entity ends the scan, so each hit is
            					// flagged at most once.
            					return;
    						}
    					}
            		}
            	}
            }
        }
	}
}
