/*
 * Records a KillAura violation for a melee hit, without cancelling it, when values published by
 * other listeners agree: AttackAccuracy.getAccuracy, AverageRotationCheck.getAverage,
 * AttackAngle.getAngle, LastAttackLocation.getLastLocation and the target offset from
 * CombatUtils.getOffsetLocation. It only reads that shared static state and writes none, so it can
 * act only after those listeners have stored values for the same player.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Only flags and never cancels. It combines the outputs of AverageRotationCheck,
 * LastAttackLocation, AttackAccuracy, AttackAngle and CombatUtils with the pitch change since the last recorded attack.
 */
public class CombinedAimCheck implements Listener {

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
            || CombatUtils.wouldBeKilled(entity, event.getDamage())) {
            	return;
            }
        	
            // modifier awareness check
            
            if(event.getCause() == DamageCause.ENTITY_ATTACK){ 
	            // get values
	            double accuracy = AttackAccuracy.getAccuracy(p);
	            // AverageRotationCheck.getAverage returns 0 until the player has completed a first
	            // averaging window.
	            double rots = AverageRotationCheck.getAverage(p);
	            Location entityLoc = CombatUtils.getOffsetLocation(p, entity);
	    		Location lastAttack = LastAttackLocation.getLastLocation(p);
	    		double angle = AttackAngle.getAngle(p);
	            
	            // handling raw values
	            if(lastAttack == null || entityLoc == null) {
	            	// LastAttackLocation.getLastLocation returns null for a player with no
	            	// recorded hit, so the first hits after joining stop here.
	            	return;
	            }
	            // Zero is treated as "no data yet" from the other checks rather than as a real
	            // reading.
	            if(rots == 0 
	            || angle == 0) { // not getting values from other checks
	 
	            	return;
	            }
	            
	            // continue detection
	    		float changeInPitch = MathUtils.difference(lastAttack.getPitch(), p.getLocation().getPitch());
	    		
	    		// Only the horizontal offsets are used; the vertical component of entityLoc is
	    		// ignored.
	    		double entityX = entityLoc.getX();
	    		double entityZ = entityLoc.getZ();
	    		
	    		// Example that passes: accuracy 65, rots 3.2, changeInPitch 3.0 and angle 0.99995;
	    		// lowering accuracy to 60 or raising rots to 4 stops the check.
	    		if(accuracy >= 61 && rots < 4 && changeInPitch >= 2.7f && angle >= 0.9999) {
	    			
	    			// At least one horizontal offset must reach a magnitude of 6, e.g. x = -6.4
	    			// with z = 0.5 flags.
	    			if(entityX >= 6 || entityZ >= 6
	    			|| entityX <= -6 || entityZ <= -6) {
	    					
	    				Violations.addViolation(p, hackType, "type: aim combined, "
	    				+ "accuracy: " + accuracy + ", "
	    				+ "rots: " + rots + ", "
	    				+ "x: " + entityX + ", "
	    				+ "z: " + entityZ + ", "
	    				+ "angle: " + angle + ", "
	    				+ "pitch: " + changeInPitch);
	    			}
	    		}
            }
        }
	}
}
