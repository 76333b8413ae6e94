// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

    /**
     * Bukkit's constructor also takes the quit message; this stub has none.
     */
    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
