/*
 * Caches, per player and per nearby animal, monster or player, CombatUtils.getAimDeviation as
 * "rotations" and CombatUtils.getFacingDot as "angle" whenever updateAll runs, then compares the
 * cached values with the target's offset on a melee hit. updateAll is not an event handler, so the
 * cache only fills when it is invoked from elsewhere; hits on targets never cached fail hasEntity
 * and are ignored. Suspicious hits raise a counter, and once Counters.get reports 2 or more the
 * hit is cancelled and flagged.
 */
package unnamed;

import java.util.HashMap;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerQuitEvent;

// kill aura check
public class PacketLocationsCheck implements Listener{
	// global values
	private double minRotations = 60;
	/**
	 * A hit can only flag when the cached angle is 0.5 or less.
	 */
	private double maxAngle = 0.5d;
	/**
	 * This is used both as the scan box half-size and as the argument to the PlayerUtils.countNearby lag check.
	 */
	private static double REACH = 3.8;
	private static Enums.HackType hackType = Enums.HackType.KillAura;
	
	// store values
	private static HashMap<Player, HashMap<String, Double>> entityData = new HashMap<Player, HashMap<String, Double>>();
	
	@EventHandler
	private void onPlayerQuit(PlayerQuitEvent event) {

		Player p = event.getPlayer();
		
		if(entityData.containsKey(p)) {
			entityData.remove(p);
		}
	}
	
	/**
	 * Refreshes the cache for every online player; entries are added or overwritten, never pruned
	 * here.
	 */
	public static void updateAll() {
		
		for(Player p : Bukkit.getOnlinePlayers()) {
			
			checkNearby(p);
		}
	}
	
	private static void checkNearby(Player p) {

		// The box has half-size REACH on every axis, so its corners extend beyond 3.8 in
		// straight-line distance.
		for(Entity e : p.getNearbyEntities(REACH, REACH, REACH)) {
		
			if(e != null) {
		
				if(e instanceof Animals
				|| e instanceof Monster
				|| e instanceof Player) {
		
					storeEntity(p, e);
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
    private void onEntityDamageByEntity(EntityDamageByEntityEvent event){
    	
        if((event.getDamager() instanceof Player && event.getEntity() instanceof Player) || (event.getDamager() instanceof Player && !(event.getEntity() instanceof Player))){
        	
        	Player p = (Player) event.getDamager();
        	Entity entity = event.getEntity();

        	// get entity values
        	double rotations = getValue(p, entity, "rotations");
        	// Values are read before the validity checks; getValue returns 0 for a missing entry,
        	// which then fails the minRotations test.
        	double angle = getValue(p, entity, "angle");
        	Location loc = CombatUtils.getOffsetLocation(p, entity);
        	
        	// separate packet check to cancel
        	if(!isValidTarget(p, entity) 
        	|| event.isCancelled() 
        	|| !hasEntity(p, entity)
        	|| CombatUtils.wouldBeKilled(entity, event.getDamage())) {
        		// Unlike the cache step, this also requires an earlier updateAll to have stored
        		// the target.
        		return;
        	}
            
        	// modifier awareness check
            
        	if(event.getCause() == DamageCause.ENTITY_ATTACK){
        	
        		// Without a location from CombatUtils.getOffsetLocation, the hit is let through.
        		if(loc != null) {
		        	boolean flag = false;
		        	
		        	double x = loc.getX();
		        	double z = loc.getZ();
		        	
		        	if(rotations >= minRotations && angle <= maxAngle){
		        		
		        		// Together the four branches require |x| >= 1 and |z| >= 1, e.g. x = 1.3
		        		// and z = -2 match the third; an offset between -1 and 1 on either axis
		        		// never flags.
		        		if(x >= 1 && z >= 1){ // high
		        			flag = true;
		        		}else if(x <= -1 && z <= -1){ // low
		        			flag = true;
		        		}else if(x >= 1 && z <= -1){ // low
		        			flag = true;
		        		}else if(x <= -1 && z >= 1){ // high
		        			flag = true;
		        		}
		        		
		        		if(flag) {
		        		
			        		// The counter is raised before it is read, so the first suspicious hit
			        		// is neither cancelled nor flagged.
			        		Counters.increment(p, hackType.toString() + "=packet_locations", 1200);
			        			if(Counters.get(p, hackType.toString() + "=packet_locations") >= 2) {
			        			
			        				event.setCancelled(true);	
			        				Violations.addViolation(p, hackType, "type: packet locations, "
			        								+ "rots: " + rotations + ", "
			        								+ "angle: " + angle + ", "
			        								+ "x: " + x + ", "
			        								+ "z: " + z);
			        			}
		        		}
	        		}
	        	}
        	}
        }
	}
	
	// compatible packet storage technology
	
	// store values
	private static void storeEntity(Player p, Entity entity) {
		
		if(p == null || entity == null) {
			return;
		}
		
		// The same validity rules as the hit handler apply, so targets within 0.75, shield
		// holders, steep pitch and crowded surroundings are never cached.
		if(!(isValidTarget(p, entity))) {
			return;
		}
		
		// get values
		double rotations = CombatUtils.getAimDeviation(p, entity);
		double angle = CombatUtils.getFacingDot(p, entity);
		
		// check if p in storage
		if(!entityData.containsKey(p)) {
			entityData.put(p, new HashMap<String, Double>());
		}
		
		// store values
		if(entityData.containsKey(p)) {
			
			HashMap<String, Double> newMap = entityData.get(p);
			// Keys per target are its UUID string, a presence marker read by hasEntity with value
			// 0.0, plus UUID + "=rotations" and UUID + "=angle".
			newMap.put(entity.getUniqueId().toString(), 0.0);
			entityData.put(p, newMap);
			
			newMap = entityData.get(p);
			newMap.put(entity.getUniqueId().toString() + "=rotations", rotations);
			entityData.put(p, newMap);
			
			newMap = entityData.get(p);
			newMap.put(entity.getUniqueId().toString() + "=angle", angle);
			entityData.put(p, newMap);

		}
	}
	
	/**
	 * Builds the key as UUID + "=" + varName, so varName must be "rotations" or "angle" to match
	 * storeEntity.
	 */
	private double getValue(Player p, Entity entity, String varName) {
		
		if(entityData.containsKey(p)) {
			if(entityData.get(p).containsKey(entity.getUniqueId().toString() + "=" + varName)) {
				
				return entityData.get(p).get(entity.getUniqueId().toString() + "=" + varName);
			}
		}
		return 0;
	}
	
	private boolean hasEntity(Player p, Entity entity) {
		
		if(entityData.containsKey(p)) {
			if(entityData.get(p).containsKey(entity.getUniqueId().toString())) {
				
				return true;
			}
		}
		return false;
	}
	
	private static boolean isValidTarget(Player p, Entity entity) {
		
		if(p == null) {
			return false;
		}
		
		// check distance
		if(entity != null) {
			// A target 0.75 or closer to the attacker is invalid; a null entity skips this
			// distance test.
			if(p.getLocation().distance(entity.getLocation()) <= 0.75) {
				return false;
			}
		}
		
		// Pitch beyond 35 degrees up or down makes the target invalid.
		if(CombatUtils.holdingShield(p)
		|| p.getLocation().getPitch() > 35
		|| p.getLocation().getPitch() < -35 ){
        	return false;
        }
		
		if(Violations.isDisabled(p, hackType, true)) {
			return false;
		}
		
		// check lag
		if(PlayerUtils.countNearby(p, REACH) > 12) {
			return false;
		}
		
		return true;
	}
}
