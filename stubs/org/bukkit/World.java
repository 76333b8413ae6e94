// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/**
 * A world holds the blocks placed in it; every other position is AIR.
 */
public interface World {

    String getName();

    Block getBlockAt(int x, int y, int z);

    List<Entity> getEntities();
}
