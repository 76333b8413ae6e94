/*
 * Flags a player who drops into a lower block by 1.5 or more in one move while
 * PlayerUtils.getCount is at most 9, recording a FastFall violation and teleporting them to their
 * current location. Moves between worlds are skipped. canCheck runs first and excludes vehicles,
 * fliers, elytra holders and players near liquid or support. On server versions other than Other,
 * 1.7 and 1.8, it also suspends the check with 60 while levitation is active.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class FastFallListener implements Listener {

    private Enums.HackType hackType = Enums.HackType.FastFall;

    @EventHandler (priority = EventPriority.HIGHEST)
    private void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        // Ignore moves between different worlds.
        if (e.getTo().getWorld() != e.getFrom().getWorld()) {
            return;
        }

        // The difference in location Y.
        double dy = e.getTo().getY() - e.getFrom().getY();

        // Fractional part of the 'to' Y value.
        double remaining = e.getTo().getY() - e.getTo().getBlockY();

        // Make sure check can be run.
        if (!canCheck(p) || e.isCancelled()) {
            return;
        }

        // Detect fast fall
        if (e.getTo().getBlockY() < e.getFrom().getBlockY() && !e.getTo().getBlock().equals(e.getFrom().getBlock())) {
            // Example: a move from Y 70.2 to 68.6 gives dy -1.6, which meets the -1.5 limit, while
            // a drop to 68.8 gives -1.4 and passes.
            if (dy <= -1.5 && PlayerUtils.getCount(p) <= 9 && !String.valueOf(remaining).startsWith("0.93665")) {
                Violations.addViolation(p, hackType, "d: " + dy + ", remaining: " + remaining + ", air: " + PlayerUtils.getCount(p));
                LocationUtils.teleportSafely(p, p.getLocation());
            }
        }
    }

    private boolean canCheck(Player p) {
        if (p == null || p.getVehicle() != null || PlayerUtils.canFly(p) || Violations.isDisabled(p, hackType, true) || PlayerUtils.hasElytra(p)) {
            return false;
        }

        if (ServerVersion.get() != ServerVersion.Version.Other && ServerVersion.get() != ServerVersion.Version.V1_7 && ServerVersion.get() != ServerVersion.Version.V1_8 && p.hasPotionEffect(PotionEffectType.LEVITATION)) {
            Violations.suspend(p, hackType, 60);
            return false;
        }

        // Liquid or support found at any of the offsets -1, 0 and 1 skips the check.
        for (int i = -1; i <= 1; i++) {
            if (!LocationUtils.hasNoLiquidNearby(p, i) || !LocationUtils.hasNoSupportNearby(p, i)) {
                return false;
            }
        }

        return true;
    }
}
