// Stand-in for the Bukkit server (see README.md): the host's side, doing its work for the plug-in, the start and the tests.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {

    private double health = 20;
    private final LinkedHashMap<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public CraftLivingEntity(Location location) {
        super(location);
    }

    @Override
    public double getHealth() {
        return health;
    }

    /**
     * Any value is stored, even below zero or above the maximum; CraftBukkit throws
     * IllegalArgumentException outside 0 to the maximum health.
     */
    @Override
    public void setHealth(double health) {
        this.health = health;
    }

    @Override
    public boolean isDead() {
        return health <= 0;
    }

    /** A player's eye height, which the stand-in gives every living entity. */
    @Override
    public double getEyeHeight() {
        return 1.62;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }
}
