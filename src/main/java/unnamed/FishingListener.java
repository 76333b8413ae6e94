/*
 * When a player hooks another player, suspends the hooked player's movement checks for
 * fishingPenalty (20) through HackTypeListener.setMovementHacks. Hooking oneself changes nothing.
 */
package unnamed;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

public class FishingListener implements Listener {

	private int fishingPenalty = 20;

	/*

	Specific Protections

	 */

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onPlayerFish(PlayerFishEvent e){
		// Only events whose caught entity is a player continue, which lets the cast below succeed.
		if(!(e.getCaught() instanceof Player)){
			return;
		}
		Player player = e.getPlayer();
		Player caught = (Player) e.getCaught();
		if(e.isCancelled()){
			return;
		}
		if(e.getState() == PlayerFishEvent.State.CAUGHT_ENTITY && !player.equals(caught)){
			HackTypeListener.setMovementHacks(caught, fishingPenalty);
		}
	}

}
