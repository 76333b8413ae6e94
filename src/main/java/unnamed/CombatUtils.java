/*
 * Static combat helpers check whether a hit would kill a target, whether a block position counts
 * as blocking, how far a player's view is turned from a target, and whether the player holds a
 * sword or shield. getAimDeviation is built on the private getAimAngles, and isBlockedLocation
 * falls back to LocationUtils.isObstructing for any material its own lists do not match. Several
 * checks compare constants only when ServerVersion.get() allows them. No state is kept, and null
 * arguments give false, 0.0 or null instead of throwing.
 */
package unnamed;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * The suppression covers the id-based Material.getMaterial(int) lookups and Player.getItemInHand
 * used below.
 */
@SuppressWarnings("deprecation")
public class CombatUtils implements Listener {

    /**
     * Only Player, Animals and Monster targets are considered, and any other entity gives false
     * even if it has health. A hit equal to the remaining health counts as fatal: health 4.0 and
     * amount 4.0 give 0 <= 0, so true.
     */
    public static boolean wouldBeKilled(Entity e, double amount) {
        if (e == null) return false;
        if ((e instanceof Player) || (e instanceof Animals) || (e instanceof Monster)) {
            if (((((Damageable) e).getHealth()) - amount) <= 0) return true;
        }
        return false;
    }

    /**
     * Answers false as soon as the material matches one of the lists or the block is liquid. Only
     * for other materials does LocationUtils.isObstructing decide, so a true result needs an
     * obstructing block outside every list here. A null location gives false.
     */
    public static boolean isBlockedLocation(Location location) {
        if (location == null) return false;
        Material material = location.getBlock().getType();

        // End rod
        if (ServerVersion.get() != ServerVersion.Version.V1_7 && ServerVersion.get() != ServerVersion.Version.Other) {
            // END_ROD is only reached when ServerVersion.get() is also not V1_8. This is one step stricter than
            // the outer check.
            if (ServerVersion.get() != ServerVersion.Version.V1_8) {
                if (material == Material.END_ROD) return false;
            }
        }

        // Newer fences, gates, doors, stairs and slime blocks
        if (ServerVersion.get() != ServerVersion.Version.V1_7 && ServerVersion.get() != ServerVersion.Version.Other) {
            // Every material in this list is compared only when ServerVersion.get() is neither V1_7 nor Other.
            // PURPUR_STAIRS also needs ServerVersion.get() to differ from V1_8.
            if (material == Material.getMaterial(183)
                    || material == Material.getMaterial(184)
                    || material == Material.getMaterial(185)
                    || material == Material.getMaterial(186)
                    || material == Material.getMaterial(187)
                    || material == Material.getMaterial(188)
                    || material == Material.getMaterial(189)
                    || material == Material.getMaterial(190)
                    || material == Material.getMaterial(191)
                    || material == Material.getMaterial(192)
                    || material == Material.ACACIA_DOOR
                    || material == Material.BIRCH_DOOR
                    || material == Material.DARK_OAK_DOOR
                    || material == Material.JUNGLE_DOOR
                    || material == Material.SPRUCE_DOOR
                    || material == Material.IRON_TRAPDOOR
                    || material == Material.RED_SANDSTONE_STAIRS
                    || (ServerVersion.get() != ServerVersion.Version.V1_8 && material == Material.PURPUR_STAIRS)
                    || material == Material.SLIME_BLOCK) {
                return false;
            }
        }

        // Fences, ender portal frames, levers, daylight sensor, etc
        if (material == Material.FENCE
                || material == Material.FENCE_GATE
                || material == Material.CARPET
                || material == Material.TRAP_DOOR
                || material == Material.WOODEN_DOOR
                || material == Material.IRON_DOOR_BLOCK
                || material == Material.CHEST
                || material == Material.ENDER_CHEST
                || material == Material.TRAPPED_CHEST
                || material == Material.ENDER_PORTAL_FRAME
                || material == Material.ENCHANTMENT_TABLE
                || material == Material.GOLD_PLATE
                || material == Material.IRON_PLATE
                || material == Material.STONE_PLATE
                || material == Material.WOOD_PLATE
                || material == Material.PISTON_EXTENSION
                || material == Material.REDSTONE_COMPARATOR_OFF
                || material == Material.REDSTONE_COMPARATOR_ON
                || material == Material.LEVER
                || material == Material.REDSTONE_WIRE
                || material == Material.STONE_BUTTON
                || material == Material.WOOD_BUTTON
                || material == Material.getMaterial(151)
                || material == Material.DAYLIGHT_DETECTOR
                || material == Material.WOOD_BUTTON
                || material == Material.TORCH
                || material == Material.REDSTONE_TORCH_ON
                || material == Material.REDSTONE_TORCH_OFF
                || material == Material.TRIPWIRE_HOOK
                || material == Material.getMaterial(132)
                || material == Material.getMaterial(93)
                || material == Material.getMaterial(94)
                || material == Material.getMaterial(101)
                || material == Material.getMaterial(102)
                || material == Material.getMaterial(144)
                || location.getBlock().isLiquid()
                || material == Material.getMaterial(160)
                || material == Material.BIRCH_WOOD_STAIRS
                || material == Material.BRICK_STAIRS
                || material == Material.COBBLESTONE_STAIRS
                || material == Material.DARK_OAK_STAIRS
                || material == Material.JUNGLE_WOOD_STAIRS
                || material == Material.NETHER_BRICK_STAIRS
                || material == Material.QUARTZ_STAIRS
                || material == Material.SANDSTONE_STAIRS
                || material == Material.SMOOTH_STAIRS
                || material == Material.SPRUCE_WOOD_STAIRS
                || material == Material.WOOD_STAIRS
                || material == Material.getMaterial(6)
                || material == Material.SEEDS
                || material == Material.MELON_SEEDS
                || material == Material.PUMPKIN_SEEDS
                || material == Material.CARROT
                || material == Material.POTATO
                || material == Material.RAILS
                || material == Material.ACTIVATOR_RAIL
                || material == Material.DETECTOR_RAIL
                || material == Material.POWERED_RAIL
                || material == Material.RED_ROSE
                || material == Material.YELLOW_FLOWER
                || material == Material.BROWN_MUSHROOM
                || material == Material.RED_MUSHROOM
                || material == Material.WEB
                || material == Material.BED_BLOCK
                || material == Material.COBBLE_WALL
                || material == Material.CAKE_BLOCK
                || material == Material.LADDER
                || material == Material.VINE
                || material == Material.WATER_LILY
                || material == Material.STEP
                || material == Material.WOOD_STEP
                || material == Material.SNOW
                || material == Material.SIGN_POST
                || material == Material.WALL_SIGN
                || material == Material.FIRE
                || material == Material.BREWING_STAND) {
            // A listed material or a liquid block makes the location not blocked, whatever
            // isObstructing would say.
            return false;
        }
        // Reached only for materials that none of the lists above matched.
        return LocationUtils.isObstructing(location);
    }

    /**
     * Computes the absolute yaw and pitch the player would need to look from their eye to a point
     * at 0.9 of the target's eye height. The yaw comes from atan2(dz, dx) minus 90 degrees, so a
     * target straight along +z gives 90 - 90 = 0. The pitch is negated, so a target above the eye
     * gives a negative pitch. Null arguments or a target that is not a Player, Animals or Monster
     * give null.
     */
    private static float[] getAimAngles(Player player, LivingEntity livingEntity) {
        if (player == null || livingEntity == null) return null;
        if ((!(livingEntity instanceof Player)) && (!(livingEntity instanceof Animals)) && (!(livingEntity instanceof Monster)))
            return null;
        final double dx = livingEntity.getLocation().getX() - player.getLocation().getX();
        // A target with eye height 1.62 is aimed at 1.458 above its feet, measured against the
        // player's own eye height.
        final double dy = livingEntity.getLocation().getY() + livingEntity.getEyeHeight() * 0.9 - (player.getLocation().getY() + player.getEyeHeight());
        final double dz = livingEntity.getLocation().getZ() - player.getLocation().getZ();
        // The horizontal distance is the adjacent side for the pitch angle, so the pitch is the
        // elevation of the target point.
        final double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        float targetYaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        float targetPitch = (float) (-(Math.atan2(dy, horizontalDistance) * 180.0 / Math.PI));
        float yaw = targetYaw - player.getLocation().getYaw();
        float pitch = targetPitch - player.getLocation().getPitch();
        // Only the difference from the player's current angles goes through MathUtils.normalizeAngle. It is then added
        // back to the current yaw and pitch in the return value.
        float wrappedYaw = MathUtils.normalizeAngle(yaw);
        float wrappedPitch = MathUtils.normalizeAngle(pitch);
        return new float[]{player.getLocation().getYaw() + wrappedYaw, player.getLocation().getPitch() + wrappedPitch};
    }

    /**
     * Uses the same type filter as getAimAngles, which is what keeps aimAngles non-null here. Null
     * arguments and other entity types also return 0.0, the same value as perfect aim.
     */
    public static double getAimDeviation(Player player, Entity e) {
        if (player == null) return 0.0;
        if (e == null) return 0.0;
        if ((e instanceof Player) || (e instanceof Animals) || (e instanceof Monster)) {
            float[] aimAngles = getAimAngles(player, (LivingEntity) e);
            // This undoes the addition in getAimAngles, leaving the MathUtils.normalizeAngle yaw difference. The
            // result is the Euclidean length of the yaw and pitch differences, in degrees.
            float yawDifference = aimAngles[0] - player.getLocation().getYaw();
            float pitchDifference = aimAngles[1] - player.getLocation().getPitch();
            // A yaw difference of 3 and a pitch difference of 4 give a deviation of 5 degrees.
            return Math.sqrt(yawDifference * yawDifference + pitchDifference * pitchDifference);
        }
        return 0.0;
    }

    /**
     * Returns the cosine of the horizontal angle between the player's facing and the direction to
     * the entity: 1.0 facing straight at it, 0 at a right angle, -1 when it is directly behind.
     * Null arguments give 0.0.
     */
    public static double getFacingDot(Player player, Entity e) {
        if (player != null && e != null) {
            Location location = player.getLocation();
            Location entityLocation = e.getLocation();
            // Both heights are set to the same value, so height differences do not affect the
            // result.
            location.setY(1.0);
            entityLocation.setY(1.0);

            final Vector vector = entityLocation.toVector().subtract(location.toVector());
            location = location.clone();
            // A zero pitch makes getDirection a horizontal unit vector, so after normalizing the
            // difference vector the dot product is the cosine.
            location.setPitch(0.0f);
            return vector.normalize().dot(location.getDirection());
        }
        return 0.0;
    }

    /**
     * Subtracts a point along the player's look direction, at the player-to-entity distance, from
     * the vector that points from the entity to the player. Player at the origin facing +z, entity
     * at (0,0,-5): (0,0,5) - (0,0,5) = (0,0,0). Entity at (0,0,5) instead: (0,0,-5) - (0,0,5) =
     * (0,0,-10). Null arguments give null.
     */
    public static Location getOffsetLocation(Player player, Entity e) {
        if (player == null || e == null) return null;
        Location location = player.getLocation();
        Location entityLocation = e.getLocation();
        double dx = location.getX() - entityLocation.getX();
        double dy = location.getY() - entityLocation.getY();
        double dz = location.getZ() - entityLocation.getZ();
        double distance = location.distance(entityLocation);
        Vector offset = new Vector(dx, dy, dz).subtract(location.getDirection().normalize().multiply(distance));
        // The x, y and z hold the offset vector, not a world position; world, yaw and pitch come
        // from the player.
        return new Location(player.getWorld(), offset.getX(), offset.getY(), offset.getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
    }

    /**
     * Always false when ServerVersion.get() is V1_7, Other or V1_8, whatever the player holds.
     */
    public static boolean holdingSword(Player player) {
        if (player == null) return false;
        // The held item is only read on versions other than V1_7, Other and V1_8.
        if (ServerVersion.get() != ServerVersion.Version.V1_7 && ServerVersion.get() != ServerVersion.Version.Other && ServerVersion.get() != ServerVersion.Version.V1_8) {
            // Only the main hand is checked, against the five sword materials.
            ItemStack itemInHand = player.getItemInHand();
            if (itemInHand != null && itemInHand.getType() != null)
                if (itemInHand.getType() == Material.DIAMOND_SWORD
                        || itemInHand.getType() == Material.IRON_SWORD
                        || itemInHand.getType() == Material.GOLD_SWORD
                        || itemInHand.getType() == Material.STONE_SWORD
                        || itemInHand.getType() == Material.WOOD_SWORD) return true;
        }
        return false;
    }

    /**
     * True when either the main hand or the off hand holds a SHIELD. Like holdingSword, it is
     * always false when ServerVersion.get() is V1_7, Other or V1_8.
     */
    public static boolean holdingShield(Player player) {
        if (player == null) return false;
        if (ServerVersion.get() != ServerVersion.Version.V1_7 && ServerVersion.get() != ServerVersion.Version.Other && ServerVersion.get() != ServerVersion.Version.V1_8) {
            ItemStack itemInHand = player.getItemInHand();
            // The off hand is read through the inventory, and only inside the version-gated
            // branch.
            ItemStack itemInOffHand = player.getInventory().getItemInOffHand();
            if (itemInHand != null && itemInHand.getType() != null) {
                if (itemInHand.getType() == Material.SHIELD)
                    return true;
            }
            if (itemInOffHand != null && itemInOffHand.getType() != null) {
                if (itemInOffHand.getType() == Material.SHIELD)
                    return true;
            }
        }
        return false;
    }
}
