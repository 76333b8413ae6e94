/*
 * Cancels the action, closes the open inventory and records an ImpossibleInventory violation when
 * a player uses an inventory while sneaking, sprinting, dead or sleeping, or clicks one while
 * standing in a portal block. Each InventoryClickEvent reaches two separate click handlers, both
 * at HIGHEST priority, and a move handler catches players who move in one of those states with an
 * item on the cursor. No state is kept between events.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;

// check for having inventories opened with conditions that could not arise naturally
public class ImpossibleInventoryCheck implements Listener{

	private Enums.HackType hackType = Enums.HackType.ImpossibleInventory;
	
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onInventoryClick(InventoryClickEvent event) {
		
		// getWhoClicked returns a HumanEntity, and the cast requires it to be a Player.
		Player p = (Player) event.getWhoClicked();
		ClickType clickType = event.getClick();
		
        if(!event.isCancelled() && !Violations.isDisabled(p, hackType, true)){
        	
        	// safety checks to make sure it's a real inventory
        	if(event.getCurrentItem() == null 
        	|| event.getCurrentItem().getItemMeta() == null
        	|| event.getCurrentItem().getType() == null) {
        		// A click with no current item, or an item without meta, returns here and is never
        		// judged.
        		return;
        	}
        	
        	// The branches are tested in order, so a player who is both sneaking and dead is
        	// handled by the sneaking branch; every branch lets creative actions and shift-clicks
        	// through unflagged.
        	if(p.isSneaking()) {
        	
        		if(clickType.isCreativeAction()){
        			return;
        		}
        		
         		if(clickType.isShiftClick()){
        			return;
        		}
        	
         		// The event is cancelled before the inventory is closed and the violation
         		// recorded, and the return ends the handler.
         		event.setCancelled(true);
                p.closeInventory();
                Violations.addViolation(p, hackType, "type: closed inventory");
                
                return;
                
        	}else if(p.isSprinting()) {

        		if(clickType.isCreativeAction()){
        			return;
        		}
        		
         		if(clickType.isShiftClick()){
        			return;
        		}
        	
         		event.setCancelled(true);
                p.closeInventory();
                Violations.addViolation(p, hackType, "type: closed inventory");
                
                return;
                
        	}else if(p.isDead()) {
        		
        		if(clickType.isCreativeAction()){
        			return;
        		}
        		
        		if(clickType.isShiftClick()){
        			return;
        		}
        
         		event.setCancelled(true);
                p.closeInventory();
                Violations.addViolation(p, hackType, "type: closed inventory");
        	
                return;
                
        	}else if(p.isSleeping()) {
        		
        		if(clickType.isCreativeAction()){
        			return;
        		}
        		
        		if(clickType.isShiftClick()){
        			return;
        		}
        	
         		event.setCancelled(true);
                p.closeInventory();
                Violations.addViolation(p, hackType, "type: closed inventory");
                
                return;
        	}
        }
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onInventoryClickPortal(InventoryClickEvent event) {
		
		Player p = (Player) event.getWhoClicked();

        if(!event.isCancelled() && !Violations.isDisabled(p, hackType, true)){
        	
        	// safety checks to make sure it's a real inventory
        	if(event.getCurrentItem() == null 
        	|| event.getCurrentItem().getItemMeta() == null
        	|| event.getCurrentItem().getType() == null) {
        		return;
        	}
        	
        	// Both the feet block and the block above are checked, so a portal at head height also
        	// counts.
        	if(p.getLocation().getBlock().getType() == Material.PORTAL
        	|| p.getLocation().add(0,1,0).getBlock().getType() == Material.PORTAL) {
      
         		event.setCancelled(true);
                p.closeInventory();
                Violations.addViolation(p, hackType, "type: portal inventory");
        	}
        }
	}
	
	@EventHandler
	private void onPlayerMove(PlayerMoveEvent event) {
		
		Player p = event.getPlayer();
		
		if(!event.isCancelled() && !Violations.isDisabled(p, hackType, true)) {
			
			// The cursor item is read from the open inventory view; AIR means nothing is being
			// held on the cursor.
			Material m = p.getOpenInventory().getCursor().getType();
			
			if(m != Material.AIR) {
				
				if(p.isSneaking() ||
				p.isSprinting() ||
				p.isDead() ||
				p.isSleeping()) {
					
					// Cancelling a PlayerMoveEvent keeps the player at the event's from location.
					event.setCancelled(true);
					p.closeInventory();
					Violations.addViolation(p, hackType, "type: more inventory, item: " + m);
				}
			}
		}
	}
}
