package unnamed;

import java.math.BigDecimal;
import java.util.HashMap;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.potion.PotionEffectType;

public class ElytraMoveListener implements Listener{

    private Enums.HackType hackType = Enums.HackType.ElytraMove;

    /**
     * Each map holds the previous move's value per player. All three are cleared together on quit
     * and teleport, so a new position never gets compared against values from before the jump.
     */
    private HashMap<Player, Double> lastDistance = new HashMap<>();
    private HashMap<Player, Double> lastDeltaY = new HashMap<>();
    private HashMap<Player, Double> lastStepDeltaY = new HashMap<>();

    @EventHandler
    private void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        lastDistance.remove(p);
        lastDeltaY.remove(p);
        lastStepDeltaY.remove(p);
    }

    @EventHandler
    private void onTeleport(PlayerTeleportEvent e) {
        Player p = e.getPlayer();

        lastDistance.remove(p);
        lastDeltaY.remove(p);
        lastStepDeltaY.remove(p);
    }

    @EventHandler (priority = EventPriority.HIGHEST)
    private void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        // Ignore moves between different worlds.
        if (e.getTo().getWorld() != e.getFrom().getWorld()) {
            return;
        }

        // Find the y axis distance between the 'from' and 'to' loc.
        double d = e.getTo().getY() - e.getFrom().getY();

        // This is the total (2D) distance between any 'from' and any 'to' event location.
        double df = e.getTo().distance(new Location(e.getTo().getWorld(), e.getFrom().getX(), e.getTo().getY(), e.getFrom().getZ()));

        // Fractional part of the 'to' Y value.
        double remaining = e.getTo().getY() - e.getTo().getBlockY();

        // Define the max distance for moving a step.
        double dm = 1.50; // Moving a step.

        // Return if check cannot be done on player
        if (!canCheck(p) || e.isCancelled()) {
            return;
        }

        // Speed type
        if (df >= LocationUtils.applyPotionBonus(p, 3.5, 4.0, PotionEffectType.SPEED)) {
            flag(p, e.getFrom(), "type: speed, df: " + df + ", dm: " + dm);
        }

        // New fly checker
        if (lastDeltaY.containsKey(p)) {
            if (!LocationUtils.isOnSlimeBelow(p, 1)) {
                // This only fires when the vertical delta repeats exactly and is not falling: 0.42
                // after 0.42, or 0.0 after 0.0.
                if (lastDeltaY.get(p) - d == 0 && d >= 0) {
                    // Flag the player.
                    Counters.increment(p, hackType.toString() + "=fly", 10);

                    // One repeat alone does not flag. The count for this key must reach 2 first.
                    if (Counters.get(p, hackType.toString() + "=fly") >= 2) {
                        flag(p, e.getFrom(), "type: fly, dy: " + d);
                    }
                }
            }
        }

        // Check any changes in speed
        if (lastDistance.containsKey(p)) {
            if (!LocationUtils.isOnSlimeBelow(p, 2)) {
                // The last distance that was recorded
                Double lastd = lastDistance.get(p);

                // Change in speed from last speed
                double ds = lastDistance.get(p) - df;

                /*
                 Cut both distances, written without an exponent, to their first five characters for comparison
                 */
                if (BigDecimal.valueOf(lastd).toPlainString().length() >= 5 && BigDecimal.valueOf(df).toPlainString().length() >= 5) {
                    // Five characters keep three decimals for values like 0.0834217 ("0.083").
                    // Distances that agree that far count as equal, but negatives or values of 10
                    // and up keep fewer digits.
                    String oldText = BigDecimal.valueOf(lastd).toPlainString().substring(0, 5);
                    String newText = BigDecimal.valueOf(df).toPlainString().substring(0, 5);

                    // The two distances to compare to ensure no recent delta
                    Double odm = Double.valueOf(oldText);
                    Double ndm = Double.valueOf(newText);

                    // Check for constant speed
                    if (MathUtils.difference(odm, ndm) == 0 && ndm < 0.1 && odm < 0.1 && d > 0.0D) {

                        // Flag the player.
                        Counters.increment(p, hackType.toString() + "=same_speed", 10);

                        if (Counters.get(p, hackType.toString() + "=same_speed") >= 2) {
                            flag(p, e.getFrom(), "type: same speed, newd: " + ndm + ", oldd: " + odm + ", dy: " + d);
                        }
                    }
                }

                // Check for forward but no vertical speed (function of fly)
                if (ds == 0 && d == 0) {
                    flag(p, e.getFrom(), "type: forward");
                }
            }
        }

        // Add the air value to the move max distance value.
        if (LocationUtils.isOnSlimeBelow(p, p.getLocation().getBlockY())) {
            // If that value is 30, the step limit becomes 1.50 + 30 / 15 = 3.50.
            dm += (double) PlayerUtils.getCount(p) / 15;
        }

        // Step count (moving up to a higher block)
        if (e.getTo().getBlockY() > e.getFrom().clone().add(0, remaining, 0).getBlockY() && !e.getTo().getBlock().equals(e.getFrom().getBlock())) {

            // If step has been recorded, check for constant delta
            if (lastStepDeltaY.containsKey(p)) {

                // The user's last step delta distance.
                Double lastDeltaStep = lastStepDeltaY.get(p);

                // If moving a step is over the maximum value, flag it.
                if (lastDistance.get(p) - d >= dm) {
                    flag(p, e.getFrom(), "type: step distance, dm: " + dm);
                }

                // Make sure don't get an array index out of bounds exception
                if (BigDecimal.valueOf(lastDeltaStep).toPlainString().length() >= 5 && BigDecimal.valueOf(d).toPlainString().length() >= 5) {
                    String oldText = BigDecimal.valueOf(lastDeltaStep).toPlainString().substring(0, 5);
                    String newText = BigDecimal.valueOf(d).toPlainString().substring(0, 5);

                    Double odm = Double.valueOf(oldText);
                    Double ndm = Double.valueOf(newText);

                    // If the user has moved the exact same step, flag it.
                    if (MathUtils.difference(odm, ndm) == 0) {
                        if (ndm >= 0.36) {
                            flag(p, e.getFrom(), "type: step, newd: " + ndm);
                        }
                    }
                }
            }

            // Super high fly (Y distance)
            if (d >= 3.00) {
                flag(p, e.getFrom(), "type: high fly, dy: " + d);
            }

            // Record step Y.
            lastStepDeltaY.put(p, d);
        }

        // Record distance and dy
        lastDistance.put(p, df);
        lastDeltaY.put(p, d);
    }

    /**
     * This reports the move and then puts the player back at l.
     */
    private void flag(Player p, Location l, String s) {
        // Flag the plugin.
        Violations.addViolation(p, hackType, s);

        // Set player back to the given location.
        LocationUtils.teleportSafely(p, l);

        LocationUtils.teleportToGround(p);
    }

    private boolean canCheck(Player p) {
    	if(p == null) {
    		return false;
		}
    	if (ServerVersion.get() == ServerVersion.Version.V1_7 && ServerVersion.get() == ServerVersion.Version.Other || ServerVersion.get() == ServerVersion.Version.V1_8 || p.getVehicle() != null || PlayerUtils.canFly(p) || Violations.isDisabled(p, hackType, true) || !PlayerUtils.hasElytra(p) || p.hasPotionEffect(PotionEffectType.JUMP)) {
            return false;
        }

        // The offsets -1, 0 and 1 must each pass both tests.
        for (int i = -1; i <= 1; i++) {
            if (!LocationUtils.hasNoSupportNearby(p, i) || !LocationUtils.hasNoObstructionNearby(p, i)) {
                return false;
            }
        }

        return true;
    }
}
