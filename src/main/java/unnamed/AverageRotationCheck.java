package unnamed;

import java.util.HashMap;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps a running sum of the differences between successive CombatUtils.getAimDeviation(p, entity) values for each
 * attacker, and publishes their mean once a window of hits is complete.
 */
public class AverageRotationCheck implements Listener{

	private Enums.HackType hackType = Enums.HackType.KillAura;
	/**
	 * This is both the window length and the divisor, so changing it changes the scale of the
	 * stored averages as well as how often they update.
	 */
	private int hitsToAverage = 5;
	// checks
	private HashMap<Player, Integer> hitCounts = new HashMap<Player, Integer>();
	private HashMap<Player, Double> lastAccuracies = new HashMap<Player, Double>();
	private HashMap<Player, Double> accuracySums = new HashMap<Player, Double>();
	
	// average values
	private static HashMap<Player, Double> averages = new HashMap<Player, Double>();
	
	/**
	 * Every per-player map is cleared on quit, so a rejoining player starts with no baseline,
	 * count or average.
	 */
	@EventHandler
	private void onPlayerQuit(PlayerQuitEvent event) {

		Player p = event.getPlayer();
		
		// checks
		if(lastAccuracies.containsKey(p)) {
			lastAccuracies.remove(p);	
		}
		if(accuracySums.containsKey(p)) {
			accuracySums.remove(p);
		}
		
		// average values
		if(averages.containsKey(p)) {
			averages.remove(p);
		}
		
		// hit counts
		if(hitCounts.containsKey(p)) {
			hitCounts.remove(p);
		}
	}
	
	// returns the rotation average, or 0 if not calculated since their first hit
	public static double getAverage(Player p) {
		
		// Callers cannot tell a real average of 0 from "none yet"; CombinedAimCheck skips the hit
		// in both cases.
		if(averages.containsKey(p)) {
			return averages.get(p);
		}else {
			return 0;
		}
	}

	private void addValue(Player p, HashMap<Player, Double> map, Double value) {

		// The first value for a player is stored as is, and later values are added to it.
		if(!map.containsKey(p)) {
			map.put(p, value);
		}else {
			map.put(p, map.get(p) + value);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
    private void onEntityDamageByEntity(EntityDamageByEntityEvent event){
    	
        // Both halves require a Player damager, so the target may be any entity.
        if((event.getDamager() instanceof Player && event.getEntity() instanceof Player) || (event.getDamager() instanceof Player && !(event.getEntity() instanceof Player))){
        	
        	Player p = (Player) event.getDamager();
            Entity entity = event.getEntity();
    	
            // don't bother average counter
            if(Violations.isDisabled(p, hackType, true) 
            || event.isCancelled() 
            || CombatUtils.holdingShield(p)) {
            	return;
            }
        	
        	// modifiers awareness check
            
        	if(event.getCause() == DamageCause.ENTITY_ATTACK){
        		
        		// not hitting from near, would make the checks meaningless
        		if(p.getLocation().distance(entity.getLocation()) < 0.75){
        			return;
        		}
        		
        		//
        		// averaging
        		//
        		
        		// accuracy check
        		double accuracy = CombatUtils.getAimDeviation(p, entity) ;
        		
        		// get difference
        		if(lastAccuracies.containsKey(p)) {
        			// The first qualifying hit only records a baseline; differences are summed
        			// from the second hit on.
        			double difference = MathUtils.difference(accuracy, lastAccuracies.get(p));
        		
        			// add difference to tally
        			addValue(p, accuracySums, difference);
        			
        			// add hit count
        			if(!hitCounts.containsKey(p)) {
        				hitCounts.put(p, 1);
        				
        			}else {
        			
        				// average
        				hitCounts.put(p, hitCounts.get(p) + 1); // increase hitcount
        				// With hitsToAverage 5, the count reaches 5 on the sixth qualifying hit,
        				// when five differences have been summed. For example, a sum of 12.5
        				// stores an average of 2.5.
        				if(hitCounts.get(p) >= hitsToAverage) {
        					
        					if(accuracySums.containsKey(p)){
        						double average = (accuracySums.get(p) / hitsToAverage);
        						
        						averages.put(p, average);
        						
        						// clear stuff
        						hitCounts.remove(p);
        						accuracySums.remove(p);
        						// The return skips the put at the end, so the next hit starts a
        						// fresh baseline instead of taking a difference across windows.
        						lastAccuracies.remove(p); // clear last accuracy so future calculations don't go out of control
        						return;
        					}
        				}
        			}
        		}
        		
        		lastAccuracies.put(p, accuracy); // add accuracy to future comparison, combining
            }
        }
	}
}
