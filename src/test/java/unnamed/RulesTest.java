package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.Test;

class RulesTest extends PluginTest {

    @Test
    void counterWindow() {
        CraftPlayer p = join("p");
        // Three increments in the same tick give 1, 2 and 3 under a window argument of 5.
        for (int i = 1; i <= 3; i++) {
            Counters.increment(p, "k", 5);
            assertEquals(i, Counters.get(p, "k"));
        }
        // Four ticks later the count still grows to 4. One tick more, five after the first
        // increment, and it starts again at 1.
        ticks(4);
        Counters.increment(p, "k", 5);
        assertEquals(4, Counters.get(p, "k"));
        ticks(1);
        Counters.increment(p, "k", 5);
        assertEquals(1, Counters.get(p, "k"));
        Counters.increment(p, "k", 5);
        assertEquals(2, Counters.get(p, "k"));
    }

    @Test
    void cooldown() {
        CraftPlayer p = join("p");
        assertTrue(Cooldowns.isReady(p, "c"));
        Cooldowns.set(p, "c", 3);
        // Set to 3, the cooldown is not ready after 2 ticks, is ready at the third and stays ready
        // after that.
        ticks(2);
        assertFalse(Cooldowns.isReady(p, "c"));
        ticks(1);
        assertTrue(Cooldowns.isReady(p, "c"));
        ticks(5);
        assertTrue(Cooldowns.isReady(p, "c"));
    }

    @Test
    void ground() {
        // Radius 0 places one stone block at 0, 64, 0, so its top is y 65 and its x edges are at 0
        // and 1.
        floor(64, 0, Material.STONE);
        assertTrue(LocationUtils.isOnGround(at(0.5, 65, 0.5)));
        assertFalse(LocationUtils.isOnGround(at(2.5, 65, 0.5)));
        // edge strip over air, next to the stone block
        assertTrue(LocationUtils.isOnGround(at(1.1, 65, 0.5)));
        assertTrue(LocationUtils.isOnGround(at(1.1, 65, 0.1)));
        // At x 1.5 and 1.9 the player is 0.5 and 0.9 past the stone's edge and not on ground, so
        // the allowed overhang lies between 0.1 and 0.5.
        assertFalse(LocationUtils.isOnGround(at(1.5, 65, 0.5)));
        assertFalse(LocationUtils.isOnGround(at(1.9, 65, 0.5)));
        // a neighbour without headroom is not standable
        world.getBlockAt(0, 66, 0).setType(Material.STONE);
        assertFalse(LocationUtils.isOnGround(at(1.1, 65, 0.5)));
    }

    @Test
    void obstructing() {
        Material[] m = {Material.STONE, Material.AIR, Material.RED_ROSE, Material.WATER};
        for (int i = 0; i < m.length; i++) {
            world.getBlockAt(i, 70, 0).setType(m[i]);
            // Only stone obstructs; air, a flower and water do not. The material's name is the
            // failure message.
            assertEquals(i == 0, LocationUtils.isObstructing(at(i + 0.5, 70, 0.5)), m[i].name());
        }
    }

    boolean cancelled(CraftPlayer p, Block b) {
        BlockBreakEvent e = new BlockBreakEvent(b, p);
        server.getPluginManager().callEvent(e);
        return e.isCancelled();
    }

    @Test
    void lag() throws Exception {
        CraftPlayer p = join("p");
        Block far = world.getBlockAt(20, 64, 0), water = world.getBlockAt(1, 64, 0);
        water.setType(Material.WATER);
        assertFalse(TpsMonitor.isLagging());
        // The 5.6-second sleep makes the following ticks look slow. The loop ticks at most 20
        // times while waiting, so a monitor that never reports lag fails the assertion instead of
        // hanging.
        Thread.sleep(5600);
        int n = 0;
        while (!TpsMonitor.isLagging() && n++ < 20) {
            ticks(1);
        }
        assertTrue(TpsMonitor.isLagging(), "not lagging after pause");
        // While lagging, breaking the block 20 blocks away is not cancelled, but breaking the
        // water block is.
        assertFalse(cancelled(p, far));
        assertTrue(cancelled(p, water));
        // Lag is still reported 9 ticks on and is gone 11 ticks after that; then the same far
        // break is cancelled.
        ticks(9);
        assertTrue(TpsMonitor.isLagging());
        ticks(11);
        assertFalse(TpsMonitor.isLagging());
        assertTrue(cancelled(p, far));
    }

    @Test
    void steadyTicksNeverLag() throws Exception {
        // TpsMonitor's state is static: start it as a fresh server's, so this test sees tick 100.
        for (Field f : TpsMonitor.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getType() == int.class) {
                f.setInt(null, 0);
            } else if (f.getType() == double.class) {
                f.setDouble(null, 0.0D);
            } else if (f.getType() == boolean.class) {
                f.setBoolean(null, false);
            }
        }
        // Checking after each of 130 ticks runs past the tick 100 named above.
        for (int tick = 1; tick <= 130; tick++) {
            ticks(1);
            assertFalse(TpsMonitor.isLagging(), "lagging at tick " + tick);
        }
    }
}
