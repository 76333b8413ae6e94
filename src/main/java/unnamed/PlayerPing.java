/*
 * Reads a player's ping by reflection into the server's internal player object. It returns 0 for a
 * null player or when any reflective step fails.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class PlayerPing implements Listener {

    public static int getPing(Player p) {
        if (p != null) {
            try {
                //Extracts the CraftBukkit version from the server's package name.
                String version = Bukkit.getServer().getClass().getPackage().getName().substring(23);
                // The prefix "org.bukkit.craftbukkit." is 23 characters long, so substring(23)
                // leaves only the version segment of the package name used to find the class.
                Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer");
                Method getHandle = craftPlayer.getMethod("getHandle", new Class[0]);
                Object entityPlayer = getHandle.invoke(p, new Object[0]);
                Field ping = entityPlayer.getClass().getDeclaredField("ping");
                // The field is read without setAccessible. If it is not accessible, get throws
                // IllegalAccessException and the method returns 0.
                return (Integer) ping.get(entityPlayer);
            } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException |
                    InvocationTargetException | NoSuchMethodException | SecurityException | NoSuchFieldException e) {
                // Callers cannot tell a failed lookup from a real ping of 0.
                return 0;
            }
        }
        return 0;
    }
}
