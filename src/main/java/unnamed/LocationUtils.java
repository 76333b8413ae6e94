/*
 * Static block queries around players and locations test for liquid, ground, obstructions and a
 * given material on a 3x3 pattern, scale a value by a potion level, and move players.
 * isObstructing and isOnGround are the base tests: the three hasNo...Nearby methods sample nine
 * points through them, and CombatUtils.isBlockedLocation falls back to isObstructing.
 * teleportToGround uses both tests to pick a level and then calls teleportSafely, which keeps the
 * player's own yaw and pitch. Some material constants are compared only when ServerVersion.get()
 * is neither Other nor V1_7. No state is kept.
 */
package unnamed;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffectType;

public class LocationUtils implements Listener {

    /**
     * Samples nine points at the player's position raised by value: the point itself and the eight
     * neighbours one block away along x, z and both diagonals. Returns true only when none of
     * those blocks is liquid. A negative value looks below the feet. A null player gives false, so
     * false does not always mean liquid was found.
     */
    public static boolean hasNoLiquidNearby(Player p, double value) {
        if (p == null) return false;
        if (p.getLocation().add(0D, value, 0D).getBlock().isLiquid()
                || p.getLocation().add(1D, value, 0D).getBlock().isLiquid()
                || p.getLocation().add(-1D, value, 0D).getBlock().isLiquid()
                || p.getLocation().add(0D, value, 1D).getBlock().isLiquid()
                || p.getLocation().add(0D, value, -1D).getBlock().isLiquid()
                || p.getLocation().add(1D, value, 1D).getBlock().isLiquid()
                || p.getLocation().add(-1D, value, -1D).getBlock().isLiquid()
                || p.getLocation().add(1D, value, -1D).getBlock().isLiquid()
                || p.getLocation().add(-1D, value, 1D).getBlock().isLiquid()) {
            return false;
        }
        return true;
    }

    /**
     * Same nine points as hasNoLiquidNearby, each passed to isOnGround; true only when none counts
     * as ground. isOnGround looks 0.001 below each point, so value 0 tests the blocks under the
     * feet.
     */
    public static boolean hasNoSupportNearby(Player p, double value) {
        if (p == null) return false;
        if (isOnGround(p.getLocation().add(0D, value, 0D))
                || isOnGround(p.getLocation().add(1D, value, 0D))
                || isOnGround(p.getLocation().add(-1D, value, 0D))
                || isOnGround(p.getLocation().add(0D, value, 1D))
                || isOnGround(p.getLocation().add(0D, value, -1D))
                || isOnGround(p.getLocation().add(1D, value, 1D))
                || isOnGround(p.getLocation().add(-1D, value, -1D))
                || isOnGround(p.getLocation().add(1D, value, -1D))
                || isOnGround(p.getLocation().add(-1D, value, 1D))) {
            return false;
        }
        return true;
    }

    /**
     * Same nine-point pattern using isObstructing; true only when every sampled block is passable.
     * A null player gives false.
     */
    public static boolean hasNoObstructionNearby(Player p, double value) {
        if (p == null) return false;
        if (isObstructing(p.getLocation().add(0D, value, 0D))
                || isObstructing(p.getLocation().add(1D, value, 0D))
                || isObstructing(p.getLocation().add(-1D, value, 0D))
                || isObstructing(p.getLocation().add(0D, value, 1D))
                || isObstructing(p.getLocation().add(0D, value, -1D))
                || isObstructing(p.getLocation().add(1D, value, 1D))
                || isObstructing(p.getLocation().add(-1D, value, -1D))
                || isObstructing(p.getLocation().add(1D, value, -1D))
                || isObstructing(p.getLocation().add(-1D, value, 1D))) {
            return false;
        }
        return true;
    }

    /**
     * Checks the block at the location and eight points offset by exactly rad along x and z at the
     * same height. It samples one ring, not a filled square: with rad 2 the blocks one away are
     * skipped. rad is not rounded, so 0.5 can land in the same or the next block depending on the
     * fractional position.
     */
    public static boolean isMaterialNearby(Location location, Material material, double rad) {
        if (location == null || material == null) return false;
        double x = rad;
        double z = rad;
        if (location.getBlock().getType() == material
                || location.clone().add(0D, 0D, -z).getBlock().getType() == material
                || location.clone().add(0D, 0D, z).getBlock().getType() == material
                || location.clone().add(-x, 0D, 0D).getBlock().getType() == material
                || location.clone().add(x, 0D, 0D).getBlock().getType() == material
                || location.clone().add(x, 0D, z).getBlock().getType() == material
                || location.clone().add(-x, 0D, -z).getBlock().getType() == material
                || location.clone().add(-x, 0D, z).getBlock().getType() == material
                || location.clone().add(x, 0D, -z).getBlock().getType() == material) {
            return true;
        }
        return false;
    }

    /**
     * All nine blocks of the 3x3 square at this height must have the material. The return type is
     * a boxed Boolean, and null arguments give false.
     */
    public static Boolean isSurroundedByMaterial(Location location, Material material) {
        if (location == null || material == null) return false;
        if (location.getBlock().getType() == material
                && location.clone().add(0, 0, -1).getBlock().getType() == material
                && location.clone().add(0, 0, 1).getBlock().getType() == material
                && location.clone().add(-1, 0, 0).getBlock().getType() == material
                && location.clone().add(1, 0, 0).getBlock().getType() == material
                && location.clone().add(1, 0, 1).getBlock().getType() == material
                && location.clone().add(-1, 0, -1).getBlock().getType() == material
                && location.clone().add(-1, 0, 1).getBlock().getType() == material
                && location.clone().add(1, 0, -1).getBlock().getType() == material) {
            return true;
        }
        return false;
    }

    /**
     * Always false when ServerVersion.get() is Other or V1_7.
     */
    public static boolean isOnSlimeBelow(Player p, int depth) {
        if (p == null) return false;
        // On these versions the slime constant is never compared.
        if (ServerVersion.get() == ServerVersion.Version.Other || ServerVersion.get() == ServerVersion.Version.V1_7) return false;

        // Scans from the feet (i = 0) down to depth blocks below, inclusive, using
        // isMaterialNearby with radius 1. So depth 2 checks three levels of nine blocks, and a
        // negative depth checks nothing and returns false.
        for (int i = 0; i <= depth; i++) {
            if (isMaterialNearby(p.getLocation().add(0.0D, -i, 0.0D), Material.SLIME_BLOCK, 1.0D)) {
                return true;
            }
        }
        return false;
    }

    // Scales the value up by the effect's level when the player has the potion effect
    public static double applyPotionBonus(Player p, double speed, double divisor, PotionEffectType pot) {
        // A null player or effect type gives 0, not the unchanged speed.
        if (p == null || pot == null) return 0;
        if (p.hasPotionEffect(pot)) {
            // Example: speed 0.2, divisor 5 and PlayerUtils.getPotionAmplifier returning 1 give 0.2 + 2 * 0.04 = 0.28. A
            // divisor of 0 makes the result infinite or NaN.
            double value = PlayerUtils.getPotionAmplifier(p, pot) + 1.0D;
            speed += value * (speed / divisor);
        }
        return speed;
    }

    /**
     * Returns false (passable) for air, liquids and the listed thin or walk-through materials, and
     * true for every other material, including full solid blocks. A null location gives false.
     */
    public static boolean isObstructing(Location location) {
        if (location == null) return false;
        Material material = location.getBlock().getType();

        // The armor stand and banner constants are only compared when ServerVersion.get() is neither Other nor
        // V1_7.
        if (ServerVersion.get() != ServerVersion.Version.Other && ServerVersion.get() != ServerVersion.Version.V1_7) {
            if (material == Material.ARMOR_STAND
                    || material == Material.STANDING_BANNER
                    || material == Material.WALL_BANNER) {
                return false;
            }
        }

        // A material matched here counts as passable on every version.
        if (material == Material.AIR
                || material == Material.STONE_BUTTON
                || material == Material.WOOD_BUTTON
                || material == Material.RED_ROSE
                || material == Material.YELLOW_FLOWER
                || material == Material.SIGN
                || material == Material.SIGN_POST
                || material == Material.WALL_SIGN
                || material == Material.BROWN_MUSHROOM
                || material == Material.RED_MUSHROOM
                || material == Material.TORCH
                || material == Material.REDSTONE_TORCH_ON
                || material == Material.getMaterial(132)
                || material == Material.GOLD_PLATE
                || material == Material.IRON_PLATE
                || material == Material.STONE_PLATE
                || material == Material.WOOD_PLATE
                || material == Material.TRIPWIRE_HOOK
                || material == Material.REDSTONE_WIRE
                || material == Material.RAILS
                || material == Material.ACTIVATOR_RAIL
                || material == Material.DETECTOR_RAIL
                || material == Material.POWERED_RAIL
                || material == Material.SEEDS
                || material == Material.MELON_SEEDS
                || material == Material.PUMPKIN_SEEDS
                || material == Material.CROPS
                | material == Material.CARROT
                | material == Material.FIRE
                || material == Material.getMaterial(115)
                || material == Material.POTATO
                || material == Material.LEVER
                || material == Material.getMaterial(175)
                || material == Material.getMaterial(141)
                || material == Material.getMaterial(142)
                || material == Material.getMaterial(115)
                || material == Material.getMaterial(31)
                || material == Material.getMaterial(32)
                || material == Material.getMaterial(6)
                || material == Material.getMaterial(83)
                || location.getBlock().isLiquid()) {
            return false;
        }
        // Anything not matched above is treated as obstructing.
        return true;
    }

    // Near a block edge, standable neighbouring blocks on that side also count as ground
    public static boolean isOnGround(Location location) {
        if (location == null) return false;
        // Fractions of the position within its block. getBlockX floors, so for x = -0.25 the block
        // is -1 and xPos is 0.75; negative coordinates still give values from 0 up to below 1.
        double xPos = location.getX() - location.getBlockX();
        double zPos = location.getZ() - location.getBlockZ();
        double yPos = location.getY() - location.getBlockY();
        Material material = location.getBlock().getType();

        // The y fraction must exactly equal 0.375 on a flower pot or 0.0625 on a carpet; these
        // count as ground without checking the block below.
        if (yPos == 0.375D) {
            if (material == Material.FLOWER_POT
                    || material == Material.FLOWER_POT_ITEM) {
                return true;
            }
        } else if (yPos == 0.0625D && material == Material.CARPET) {
            return true;
        }
        // In the centre region, with both fractions strictly between 0.3 and 0.7, only the block
        // 0.001 below the position decides, through isSolid.
        if (xPos > 0.3D && xPos < 0.7D && zPos > 0.3D && zPos < 0.7D)
            return location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid();
        // In a corner region, a solid block below is enough. Otherwise the two side neighbours and
        // the diagonal on that corner's sides are tried with isStandable. For example, xPos 0.1
        // and zPos 0.2 try the blocks at z-1, x-1 and the diagonal at x-1, z-1.
        if (xPos >= 0D && xPos < 0.3D && zPos >= 0D && zPos < 0.3D) {
            if (location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid()) return true;
            return isStandable(location.clone().add(0.0D, -0.001F, -1.0D))
                    || isStandable(location.clone().add(-1.0D, -0.001F, 0.0D))
                    || isStandable(location.clone().add(-1.0D, -0.001F, -1.0D));
        } else if (xPos > 0.7D && xPos <= 1D && zPos >= 0D && zPos < 0.3D) {
            if (location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid())
                return true;
            return isStandable(location.clone().add(1.0D, -0.001F, 0.0D))
                    || isStandable(location.clone().add(0.0D, -0.001F, -1.0D))
                    || isStandable(location.clone().add(1.0D, -0.001F, -1.0D));
        } else if (xPos > 0.7D && xPos <= 1D && zPos > 0.7D && zPos <= 1D) {
            if (location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid())
                return true;
            return isStandable(location.clone().add(1.0D, -0.001F, 0.0D))
                    || isStandable(location.clone().add(0.0D, -0.001F, 1.0D))
                    || isStandable(location.clone().add(1.0D, -0.001F, 1.0D));
        } else if (xPos >= 0D && xPos < 0.3D && zPos > 0.7D && zPos <= 1D) {
            if (location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid()) return true;
            return isStandable(location.clone().add(-1.0D, -0.001F, 0.0D))
                    || isStandable(location.clone().add(0.0D, -0.001F, 1.0D))
                    || isStandable(location.clone().add(-1.0D, -0.001F, 1.0D));
        } else if (xPos >= 0D && xPos < 0.3D && zPos > 0.3D && zPos < 0.7D) {
            if (location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid()) return true;
            return isStandable(location.clone().add(-1.0D, -0.001F, 0.0D));
        } else if (xPos > 0.7D && xPos <= 1D && zPos > 0.3D && zPos < 0.7D) {
            if (location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid()) return true;
            return isStandable(location.clone().add(1.0D, -0.001F, 0.0D));
        } else if (xPos > 0.3D && xPos < 0.7D && zPos >= 0D && zPos < 0.3D) {
            if (location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid()) return true;
            return isStandable(location.clone().add(0.0D, -0.001F, -1.0D));
        } else if (xPos > 0.3D && xPos < 0.7D && zPos > 0.7D && zPos <= 1D) {
            if (location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid()) return true;
            return isStandable(location.clone().add(0.0D, -0.001F, 1.0D));
        } else {
            // A fraction of exactly 0.3 or 0.7 fits none of the ranges above, so only the block
            // directly below decides.
            return location.clone().add(0.0D, -0.001F, 0.0D).getBlock().getType().isSolid();
        }
    }

    // Solid block with two non-solid blocks above it
    private static boolean isStandable(Location location) {
        if (location == null) return false;
        // A neighbour with a solid block at head height does not count, so a wall beside the
        // player is not treated as ground.
        return location.getBlock().getType().isSolid()
                && !location.clone().add(0.0D, 1.0D, 0.0D).getBlock().getType().isSolid()
                && !location.clone().add(0.0D, 2.0D, 0.0D).getBlock().getType().isSolid();
    }

    public static void teleportSafely(Player p, Location location) {
        // Nothing happens for a null, dead or sleeping player.
        if (p == null || p.isDead() || p.isSleeping()) return;
        if (p.getVehicle() != null) {
            p.leaveVehicle();
        }
        // For a null or worldless target, or a target in another world, the player is teleported
        // to their own current location instead, so no cross-world move is made.
        if (location == null || location.getWorld() == null || p.getWorld() != location.getWorld()) {
            p.teleport(p);
        } else {
            // Only x, y and z come from the target; yaw and pitch are kept from the player so the
            // view direction does not change.
            p.teleport(new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), p.getLocation().getYaw(), p.getLocation().getPitch()));
        }
    }

    public static void teleportToGround(Player p) {
        // Players at or below block y 0 are left alone. The scan starts one block under the feet
        // and walks down to y 0.
        if (p == null || p.getLocation().getBlockY() <= 0) return;
        for (int y = p.getLocation().getBlockY() - 1; y >= 0; y--) {
            // Each level keeps the player's current x and z and only replaces y.
            Location location = p.getLocation();
            location.setY(y);

            // The first level going down with an obstructing block that is not air, ladder or vine
            // ends the scan. The player is dropped to the bottom of their current block by
            // removing the y fraction, so y 70.4 becomes 70.0.
            if (location.getBlock().getType() != Material.AIR
                    && location.getBlock().getType() != Material.LADDER
                    && location.getBlock().getType() != Material.VINE
                    && isObstructing(location)) {
                double yPos = p.getLocation().getY() - p.getLocation().getBlockY();
                teleportSafely(p, p.getLocation().add(0.0D, -yPos, 0.0D));
                break;
            }
            // Until a floor is found, each level where the player is neither on ground nor inside
            // an obstructing block causes a teleport to that level. Each pass reads the player's
            // position again instead of reusing the starting one.
            if (!isOnGround(p.getLocation()) && !isObstructing(p.getLocation())) {
                teleportSafely(p, location);
            }
        }
    }
}
