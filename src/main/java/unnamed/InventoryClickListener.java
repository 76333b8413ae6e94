/*
 * Measures the gap between consecutive inventory clicks on items and flags gaps that are too
 * short. One per-player timer is restarted on every qualifying click. Two counters track very
 * short and fairly short gaps, cancelling the click and closing the inventory once either reaches
 * its threshold.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {

	private Enums.HackType hackType = Enums.HackType.InventoryClicks;

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onInventoryClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		ClickType clickType = e.getClick();

		// Creative, keyboard and shift clicks are excluded, so only plain mouse clicks on an item
		// are timed.
		if (!e.isCancelled() && !Violations.isDisabled(player, hackType, true)
				&& !clickType.isCreativeAction() && !clickType.isKeyboardClick()
				&& !clickType.isShiftClick()) {
			if (e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null
					&& e.getCurrentItem().getType() != null) {
				if (Timers.contains(player, hackType.toString() + "=timer")) {
					long time = Timers.getElapsed(player, hackType.toString() + "=timer");

					// A gap under 50 cancels this click at once, and the second such gap in the
					// counter also closes the inventory and flags.
					if (time < 50) {
						e.setCancelled(true);
						Counters.increment(player, hackType.toString() + "=low", 5);

						if (Counters.get(player, hackType.toString() + "=low") >= 2) {
							player.closeInventory();
							Violations.addViolation(player, hackType, "type: fast, time: " + time);
						}
					} else if (time < 100) {
						// Gaps from 50 to 99 only act on the fourth counted occurrence.
						Counters.increment(player, hackType.toString() + "=high", 5);

						if (Counters.get(player, hackType.toString() + "=high") >= 4) {
							e.setCancelled(true);
							player.closeInventory();
							Violations.addViolation(player, hackType, "type: slow, time: " + time);
						}
					}
				}
				Timers.start(player, hackType.toString() + "=timer");
			}
		}
	}
}
