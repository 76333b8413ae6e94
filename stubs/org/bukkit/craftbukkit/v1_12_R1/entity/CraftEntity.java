// Stand-in for the Bukkit server (see README.md): the host's side, doing its work for the plug-in, the start and the tests.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.Entity;

/**
 * An entity standing in a world; creating one puts it in the world of its location.
 */
public class CraftEntity implements Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private Entity vehicle;
    private float fallDistance;

    public CraftEntity(Location location) {
        this.location = location.clone();
        ((CraftWorld) location.getWorld()).addEntity(this);
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    /** Moves the entity, into another world too. */
    public void setLocation(Location location) {
        if (location.getWorld() != getWorld()) {
            ((CraftWorld) getWorld()).removeEntity(this);
            ((CraftWorld) location.getWorld()).addEntity(this);
        }
        this.location = location.clone();
    }

    /** Takes the entity out of its world. */
    public void remove() {
        ((CraftWorld) getWorld()).removeEntity(this);
    }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds and keeps the vehicle; Bukkit first dismounts the entity and refuses one
        // that is dead or carrying passengers.
        setLocation(location);
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : getWorld().getEntities()) {
            Location other = entity.getLocation();
            if (entity != this && Math.abs(other.getX() - location.getX()) <= x
                    && Math.abs(other.getY() - location.getY()) <= y && Math.abs(other.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    @Override
    public boolean addPassenger(Entity passenger) {
        ((CraftEntity) passenger).vehicle = this;
        return true;
    }

    @Override
    public boolean leaveVehicle() {
        boolean riding = vehicle != null;
        vehicle = null;
        return riding;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public boolean isDead() {
        // Always false, even after remove(); Bukkit reports a removed entity as dead.
        return false;
    }
}
