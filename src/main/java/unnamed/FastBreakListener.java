/*
 * Cancels block breaks that come too quickly after the player began on the same block. A left
 * click starts a timer keyed by the hack type plus the block's string form. onBlockBreak reads
 * that timer, flags an elapsed value strictly between 5 and 300, and then restarts it. Both
 * handlers first pass through shouldCheck, so exempt players get no timer and no check. Listed
 * soft or plant materials and non-obstructing locations are skipped before any timer is read.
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
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffectType;

public class FastBreakListener implements Listener {

	private HackType hackType = HackType.FastBreak;

	/*

	Standard Protections

	 */

	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		Block block = e.getClickedBlock();
		if (!shouldCheck(player)) {
			return;
		}
		if (e.getAction() == Action.LEFT_CLICK_BLOCK && block != null) {
			// The block's string form is part of the key, so each block has its own timer and
			// clicking one block leaves the timers of other blocks untouched.
			Timers.start(player, hackType.toString() + "=" + block);
		}
	}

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
		// The version tests come first, so END_ROD is only compared on versions other than 1.7,
		// 1.8 and Other.
		if (ServerVersion.get() != ServerVersion.Version.V1_7
				&& ServerVersion.get() != ServerVersion.Version.Other
				&& ServerVersion.get() != ServerVersion.Version.V1_8
				&& type == Material.END_ROD) {
			return;
		}
		// Breaks of these materials, or where LocationUtils.isObstructing is false for the block's location, are never
		// checked.
		if (type == Material.BED_BLOCK
				|| type == Material.CARPET
				|| type == Material.LEAVES
				|| type == Material.LEAVES_2
				|| !LocationUtils.isObstructing(block.getLocation())
				|| type == Material.VINE
				|| type == Material.LADDER
				|| type == Material.getMaterial(127)
				|| type == Material.SLIME_BLOCK
				|| type == Material.HUGE_MUSHROOM_1
				|| type == Material.HUGE_MUSHROOM_2) {
			return;
		}
		if (Timers.contains(player, hackType.toString() + "=" + block)) {
			long time = Timers.getElapsed(player, hackType.toString() + "=" + block);
			long limit = 300L;
			// Values of 5 or less, and 300 or more, pass. For example, 120 cancels the break and
			// records "time: 120, limit: 300".
			if (time > 5L && time < limit) {
				e.setCancelled(true);
				Violations.addViolation(player, hackType, "time: " + time + ", limit: " + limit + ", block: " + type);
			}
		}
		// The timer restarts after every checked break, flagged or not, so a later break of a
		// block with the same string form is measured from this break.
		Timers.start(player, hackType.toString() + "=" + block);
	}

	/**
	 * Only survival and adventure players are checked; haste, or any PlayerUtils.hasEnchantment or isHolding match on the enchantment
	 * or listed tools, skips the check.
	 */
	private boolean shouldCheck(Player player) {
		// Each skip reason is joined by ||, so evaluation stops at the first one that holds. The
		// null test comes first, before any method is called on the player.
		return !(player == null || Violations.isDisabled(player, hackType, true)
				|| (player.getGameMode() != GameMode.SURVIVAL && player.getGameMode() != GameMode.ADVENTURE)
				|| player.hasPotionEffect(PotionEffectType.FAST_DIGGING)
				|| PlayerUtils.hasEnchantment(player, Enchantment.DIG_SPEED)
				|| PlayerUtils.isHolding(player, Material.DIAMOND_SPADE)
				|| PlayerUtils.isHolding(player, Material.IRON_SPADE)
				|| PlayerUtils.isHolding(player, Material.GOLD_SPADE)
				|| PlayerUtils.isHolding(player, Material.STONE_SPADE)
				|| PlayerUtils.isHolding(player, Material.WOOD_SPADE)
				|| PlayerUtils.isHolding(player, Material.DIAMOND_AXE)
				|| PlayerUtils.isHolding(player, Material.IRON_AXE)
				|| PlayerUtils.isHolding(player, Material.GOLD_AXE)
				|| PlayerUtils.isHolding(player, Material.STONE_AXE)
				|| PlayerUtils.isHolding(player, Material.WOOD_AXE)
				|| PlayerUtils.isHolding(player, Material.DIAMOND_PICKAXE)
				|| PlayerUtils.isHolding(player, Material.IRON_PICKAXE)
				|| PlayerUtils.isHolding(player, Material.GOLD_PICKAXE)
				|| PlayerUtils.isHolding(player, Material.STONE_PICKAXE)
				|| PlayerUtils.isHolding(player, Material.WOOD_PICKAXE));
	}
}
