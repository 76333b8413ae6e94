// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Fired by Player.teleport. Handlers of PlayerMoveEvent do not receive it.
 */
public class PlayerTeleportEvent extends PlayerMoveEvent {

    /**
     * No teleport cause, unlike Bukkit's event, which takes one.
     */
    public PlayerTeleportEvent(Player player, Location from, Location to) {
        super(player, from, to);
    }
}
