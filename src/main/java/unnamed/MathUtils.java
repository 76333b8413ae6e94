/*
 * Small numeric helpers: a strict tolerance test, horizontal distance, angle wrapping, random
 * values in a range, and absolute differences for double, float and int.
 */
package unnamed;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.event.Listener;

public class MathUtils implements Listener {

    public static boolean isWithin(double number, double base, double tolerance) {
        // Both bounds are exclusive: isWithin(5, 6, 1) is false, because 5 + 1 > 6 fails.
        if (number + tolerance > base && number - tolerance < base) {
            return true;
        }
        return false;
    }

    public static double distanceXZ(Location l1, Location l2) {
        double a = l1.getX() - l2.getX();
        double b = l1.getZ() - l2.getZ();
        // Height is ignored; only the X and Z offsets count.
        return Math.sqrt((a * a) + (b * b));
    }

    public static float normalizeAngle(float angle) {
        // Java's % keeps the dividend's sign, so the two corrections bring the result into [-180,
        // 180). For example, 530 becomes 170, 190 becomes -170, and -190 becomes 170.
        float newAngle = angle % 360.0F;
        if (newAngle >= 180.0F) {
            newAngle -= 360.0F;
        }
        if (newAngle < -180.0F) {
            newAngle += 360.0F;
        }
        return newAngle;
    }

    public static int randomInt(int min, int max) {
        // max is exclusive: randomInt(1, 4) gives 1, 2 or 3. If max is not greater than min,
        // nextInt throws.
        return new Random().nextInt(max - min) + min;
    }

    public static double randomDouble(double min, double max) {
        // A new Random is made on every call. The result lies from min up to, but not including,
        // max.
        return min + ((max - min) * new Random().nextDouble());
    }

    public static float randomFloat(float min, float max) {
        return min + ((max - min) * new Random().nextFloat());
    }

    public static double difference(double a, double b) {
        double difference = 0.00;
        // Returns the absolute gap, for example difference(3, 7) = 4.
        if (a >= b) {
            difference = a - b;
        } else {
            difference = b - a;
        }
        return difference;
    }

    public static float difference(float a, float b) {
        float difference = 0.00F;
        if (a >= b) {
            difference = a - b;
        } else {
            difference = b - a;
        }
        return difference;
    }

    public static int difference(int a, int b) {
        int difference = 0;
        if (a >= b) {
            difference = a - b;
        } else {
            difference = b - a;
        }
        return difference;
    }

}
