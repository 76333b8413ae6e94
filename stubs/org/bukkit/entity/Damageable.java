// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.entity;

public interface Damageable extends Entity {

    double getHealth();

    /** A health of 0 or less makes the entity dead. */
    void setHealth(double health);
}
