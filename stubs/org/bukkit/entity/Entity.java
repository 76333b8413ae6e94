// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    /** A new copy on each call. */
    Location getLocation();

    World getWorld();

    UUID getUniqueId();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    /** The other entities of the same world within x, y and z of this one on each axis. */
    List<Entity> getNearbyEntities(double x, double y, double z);

    Entity getVehicle();

    /** Makes the passenger ride this entity. */
    boolean addPassenger(Entity passenger);

    boolean leaveVehicle();

    float getFallDistance();

    void setFallDistance(float distance);

    boolean isDead();
}
