/*
 * Flags players whose fall distance fails to grow while they move downward, recording a violation
 * and teleporting them in place once an attempts counter in Counters reaches 5. The move handler
 * first filters players through canCheck, then scans nearby offsets to decide whether a per-player
 * wait is stored, and finally compares the current fall distance with the one saved on the
 * previous descending move. The two per-player maps are shared with the quit and teleport
 * handlers, which clear both entries so a comparison never spans a teleport or a new session.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Material;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.potion.PotionEffectType;

public class NoFall implements Listener{

    /**
     * Used both to build the attempts counter key and to report and disable checks through
     * Violations.
     */
    private Enums.HackType hackType = Enums.HackType.NoFall;

    /**
     * Holds the PlayerUtils.getCount value from the last move that set a wait; later moves compare
     * against it to end the wait.
     */
    private HashMap<Player, Integer> waitTicks = new HashMap<>();

    public NoFall(){
        // The map is declared further down without an initializer, so this assignment must run
        // before any event uses it.
        lastFallDistances = new HashMap<>();
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent event){
        Player player = event.getPlayer();
        // Dropping the saved distance means the first move after rejoining only records a baseline
        // and cannot be flagged.
        lastFallDistances.remove(player);
        waitTicks.remove(player);
    }

    @EventHandler
    private void onPlayerTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();
        lastFallDistances.remove(player);
        waitTicks.remove(player);
    }

    private HashMap<Player, Float> lastFallDistances;

    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerMove(PlayerMoveEvent event){
        // Moves between worlds are skipped because the Y difference between them would be
        // meaningless.
        if (event.getTo().getWorld() != event.getFrom().getWorld()) {
            return;
        }
        Player player = event.getPlayer();
        if(PlayerUtils.canFly(player)) {
            // Runs before canCheck, so the counter is reset to -5 even though flying players are
            // not checked further.
            Counters.set(player, hackType.toString() + "=attempts", -5);
        }
        if(canCheck(player) && !event.isCancelled()){
            // Fractional part of the destination height, for example Y 64.5 gives 0.5, which
            // disables the wait below.
            double yFraction = event.getTo().getY() - event.getTo().getBlockY();
            boolean setWait = true;
            boolean isWaiting = true;
            double deltaY = event.getTo().getY() - event.getFrom().getY();
            if(yFraction == 0.5D || LocationUtils.isOnSlimeBelow(player, player.getLocation().getBlockY())){
                setWait = false;
            }
            // Scans offsets -3 to 2. Without a stored wait the scan ends and no wait is kept.
            // Otherwise a hit outside -2..0, or a stored tick count at or above PlayerUtils.getCount, ends the
            // wait.
            for(int i = -3; i <= 2; i++){
                if(!LocationUtils.hasNoSupportNearby(player, i) || !LocationUtils.hasNoObstructionNearby(player, i)){
                    if(!waitTicks.containsKey(player)){
                        isWaiting = false;
                        setWait = false;
                        break;
                    }
                    if(i < -2 || i > 0){
                        setWait = false;
                        break;
                    }
                    if(waitTicks.get(player) >= PlayerUtils.getCount(player)){
                        waitTicks.remove(player);
                        setWait = false;
                        break;
                    }
                }
            }
            // Only downward moves are compared, and only they refresh the saved fall distance.
            if(deltaY < 0){
                if(!Counters.isValid(player, hackType.toString() + "=attempts")){
                    // While the counter is not valid the fall distance is zeroed first, so the
                    // value stored below is 0 as well.
                    player.setFallDistance(0);
                }

                if(lastFallDistances.containsKey(player)){
                    float lastFallDistance = lastFallDistances.get(player);
                    float fallDistance = player.getFallDistance();

                    // A descending player whose fall distance stayed the same or shrank is
                    // suspect.
                    if(fallDistance <= lastFallDistance){
                        if(setWait){
                            // Requires a drop to a lower block row, for example from Y 65.2 to
                            // 64.9, so small moves within one block are ignored.
                            if(event.getTo().getBlockY() < event.getFrom().getBlockY() && event.getTo().getBlock() != event.getFrom().getBlock()){
                                Counters.increment(player, hackType.toString() + "=attempts", 20);
                                if(Counters.get(player, hackType.toString() + "=attempts") >= 5){
                                    Violations.addViolation(player, hackType, "o_f: " + lastFallDistance + ", n_f: " + fallDistance);
                                    LocationUtils.teleportSafely(player, player.getLocation());
                                }
                            }
                        }
                    }
                }
                // Saved after the comparison so the next descending move compares against this
                // one.
                lastFallDistances.put(player, player.getFallDistance());
                if(setWait){
                    waitTicks.put(player, PlayerUtils.getCount(player));
                }else{
                    // isWaiting is false only when no wait was stored and the scan hit something,
                    // so there is nothing to remove.
                    if(isWaiting){
                        waitTicks.remove(player);
                    }
                }
            }
        }
    }

    /**
     * Returns false for any state where a shrinking fall distance is expected: flight, vehicles,
     * slime, ladders, vines, elytra, levitation, nearby boats or liquid.
     */
    private boolean canCheck(Player player){
        if(player == null){
            return false;
        }
        if(PlayerUtils.canFly(player) || player.getVehicle() != null || Violations.isDisabled(player, hackType, true) || LocationUtils.isOnSlimeBelow(player, player.getLocation().getBlockY())
                || player.getLocation().getBlock().getType() == Material.LADDER || player.getLocation().getBlock().getType() == Material.VINE || PlayerUtils.hasElytra(player)){
            return false;
        }else {
            // The levitation test is skipped on the 1.7, 1.8 and Other versions.
            if((ServerVersion.get() != ServerVersion.Version.V1_7 && ServerVersion.get() != ServerVersion.Version.Other && ServerVersion.get() != ServerVersion.Version.V1_8) && player.hasPotionEffect(PotionEffectType.LEVITATION)){
                return false;
            }else{
                for(Entity e : player.getNearbyEntities(1, 1, 1)){
                    if(e instanceof Boat){
                        return false;
                    }
                }
                // Liquid at any offset from -1 to 2 excludes the player from the check.
                for(int i = -1; i <= 2; i++){
                    if(!LocationUtils.hasNoLiquidNearby(player, i)){
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
