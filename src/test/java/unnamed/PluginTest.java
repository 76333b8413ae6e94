package unnamed;

import java.io.File;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables the plug-in from plugin.yml on a fresh stand-in server, as the start does.
 */
abstract class PluginTest {

    /**
     * JUnit gives each test a new empty directory, so files written in one test are not seen in
     * the next.
     */
    @TempDir
    File pluginsFolder;
    CraftServer server;
    CraftWorld world;
    JavaPlugin plugin;

    @BeforeEach
    void enable() throws Exception {
        server = new CraftServer(null);
        world = server.getWorld();
        plugin = server.loadPlugin(PluginTest.class.getResourceAsStream("/plugin.yml"), pluginsFolder);
        server.getPluginManager().enablePlugin(plugin);
    }

    @AfterEach
    void disable() {
        server.getPluginManager().disablePlugin(plugin);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    /**
     * Joins a player and ticks past the 40-tick grace of a join, and long enough for the TPS
     * monitor to measure this test's ticks only.
     */
    CraftPlayer join(String name) {
        CraftPlayer player = server.join(name);
        ticks(120);
        return player;
    }

    /** A player with verbose output on, who is told of every violation. */
    CraftPlayer staff(String name) {
        CraftPlayer player = join(name);
        player.setPermission("spartan.verbose", true);
        server.dispatchCommand(player, "spartan verbose");
        // Clearing after the command drops its reply, so a test that searches messages sees only
        // later ones.
        player.getMessages().clear();
        return player;
    }

    Location at(double x, double y, double z) {
        return new Location(world, x, y, z);
    }

    /** Fills the square of blocks from -radius to radius around x 0, z 0 at height y. */
    void floor(int y, int radius, Material type) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                world.getBlockAt(x, y, z).setType(type);
            }
        }
    }

    static int violations(CraftPlayer player, HackType type) {
        // The count comes from the plug-in's Violations store for this player and check type.
        return Violations.getViolations(player, type);
    }
}
