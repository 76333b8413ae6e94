/*
 * Cancels a block break that follows the same player's previous checked break within 50, or within
 * 40 in creative, and records a violation. One timer per player, keyed by the hack type plus
 * "=time", is read and then restarted for every break that reaches the check, whatever the block.
 * Shears on leaves, TNT, non-obstructing locations and some version-dependent materials are
 * skipped first.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.potion.PotionEffectType;

public class NukerListener implements Listener {

	private HackType hackType = HackType.Nuker;

	/*

	Specific Protections

	 */

	@EventHandler(priority = EventPriority.HIGHEST)
	private void onBlockBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Block block = e.getBlock();
		Material type = block.getType();
		if (!shouldCheck(player) || e.isCancelled()) {
			return;
		}
		// On Other and 1.7, neither END_ROD nor SLIME_BLOCK is compared. On 1.8, only SLIME_BLOCK
		// is skipped.
		if (ServerVersion.get() != ServerVersion.Version.Other
				&& ServerVersion.get() != ServerVersion.Version.V1_7) {
			if (ServerVersion.get() != ServerVersion.Version.V1_8
					&& type == Material.END_ROD) {
				return;
			}
			if(type == Material.SLIME_BLOCK){
				return;
			}
		}
		// The held item is checked for null before isHolding looks at its type.
		if (player.getItemInHand() != null && player.getItemInHand().getType() != null) {
			if (PlayerUtils.isHolding(player, Material.SHEARS)
					&& (type == Material.LEAVES || type == Material.LEAVES_2)) {
				return;
			}
		}
		if (!LocationUtils.isObstructing(block.getLocation()) || type == Material.TNT
				|| type == Material.getMaterial(149)
				|| type == Material.getMaterial(93)) {
			return;
		}
		long limit = 50L;
		// Creative uses a tighter limit. An elapsed value of 45 passes in creative but is
		// cancelled in survival.
		if (player.getGameMode() == GameMode.CREATIVE) {
			limit = 40L;
		}
		if (Timers.contains(player, hackType.toString() + "=time")) {
			long time = Timers.getElapsed(player, hackType.toString() + "=time");
			if (time <= limit) {
				e.setCancelled(true);
				Violations.addViolation(player, hackType, "time: " + time + ", limit: " + limit + ", block: " + type);
			}
		}
		// The timer restarts even after a flagged break, so a steady run of fast breaks is flagged
		// on every break.
		Timers.start(player, hackType.toString() + "=time");
	}

	private boolean shouldCheck(Player player) {
		// Unlike FastBreakListener's check, creative players are included and only shovels exempt
		// among tools; axes and pickaxes do not.
		return !(player == null || Violations.isDisabled(player, hackType, true)
				|| (player.getGameMode() != GameMode.SURVIVAL
				&& player.getGameMode() != GameMode.ADVENTURE
				&& player.getGameMode() != GameMode.CREATIVE)
				|| player.hasPotionEffect(PotionEffectType.FAST_DIGGING)
				|| PlayerUtils.hasEnchantment(player, Enchantment.DIG_SPEED)
				|| PlayerUtils.isHolding(player, Material.DIAMOND_SPADE)
				|| PlayerUtils.isHolding(player, Material.IRON_SPADE)
				|| PlayerUtils.isHolding(player, Material.GOLD_SPADE)
				|| PlayerUtils.isHolding(player, Material.STONE_SPADE)
				|| PlayerUtils.isHolding(player, Material.WOOD_SPADE));
	}
}
