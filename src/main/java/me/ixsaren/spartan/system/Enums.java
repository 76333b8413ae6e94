/*
 * Names the checks and the permission nodes that the rest of the plug-in keys its settings,
 * counters and command access on. Both enums are plain constant lists with no members. Their order
 * matters, because Menu and PlayerInfo lay out one item per HackType in values() order.
 */
package me.ixsaren.spartan.system;

import org.bukkit.event.Listener;

public class Enums implements Listener {

    /**
     * One constant per check. The name is also the check's switch in config.yml and the prefix of
     * its counter, cooldown and timer keys.
     */
    public enum HackType {
        AutoRespawn, Blink, BlockReach, ElytraMove, FastBreak, FastFall, FastPlace, Fly, GhostHand,
        ImpossibleInventory, InventoryClicks, ItemDrops, Jesus, KillAura, Liquids, NoFall, NoSlowdown,
        Nuker, Speed, Timer
    }

    /**
     * PermissionUtils checks the node "spartan." followed by the constant's name.
     */
    public enum Permission {
        alert, fix, info, kick, kick_message, manage, ping, reload, verbose
    }
}
