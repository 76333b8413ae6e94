// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.enchantments;

public class Enchantment {

    public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");

    private final String name;

    protected Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
