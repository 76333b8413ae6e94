// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.util;

/**
 * A mutable 3D vector; the arithmetic methods change this vector and return it.
 */
public class Vector {

    private double x;
    private double y;
    private double z;

    /**
     * No equals override, so vectors compare by identity, unlike Bukkit, which compares components
     * within a small epsilon.
     */
    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /** A zero vector gives NaN components. */
    public Vector normalize() {
        return multiply(1 / length());
    }

    public double dot(Vector other) {
        return x * other.x + y * other.y + z * other.z;
    }
}
