// Stand-in for the Bukkit server (see README.md): the host's side, doing its work for the plug-in, the start and the tests.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Animals;

public class CraftAnimals extends CraftLivingEntity implements Animals {

    public CraftAnimals(Location location) {
        super(location);
    }
}
