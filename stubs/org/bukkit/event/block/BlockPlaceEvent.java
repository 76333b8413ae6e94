// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * A player placing a block against another, fired with the new block already set.
 */
public class BlockPlaceEvent extends Event implements Cancellable {

    private boolean cancelled;
    private final Block block;
    private final Block against;
    private final Player player;

    public BlockPlaceEvent(Block placed, Block against, Player player) {
        this.block = placed;
        this.against = against;
        this.player = player;
    }

    public Block getBlock() {
        return block;
    }

    public Block getBlockAgainst() {
        return against;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
