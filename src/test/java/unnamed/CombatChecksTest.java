/*
 * Drives the KillAura paths through CraftPlayer.attack from a staff attacker, so failure messages
 * reach the attacker's own chat. The att() and series() helpers place the attacker and set the
 * look; each test then checks which hits are cancelled, the violation count, the reason text and
 * the target's remaining health. Accuracy, angle and average-rotation values read back from
 * AttackAccuracy, AttackAngle and AverageRotationCheck are asserted against worked numbers.
 */
package unnamed;

import static me.ixsaren.spartan.system.Enums.HackType.KillAura;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.*;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CombatChecksTest extends PluginTest {

    CraftPlayer p;

    Location at(double x, double y, double z, float yaw, float pitch) {
        return new Location(world, x, y, z, yaw, pitch);
    }

    /** The staff attacker at x, 64, 0.5 with the given look. */
    CraftPlayer att(double x, float yaw, float pitch) {
        // The attacker is created once per test instance and then reused, so later calls only move
        // and turn it.
        if (p == null) p = staff("s");
        p.setLocation(at(x, 64, 0.5, yaw, pitch));
        return p;
    }

    boolean hit(Entity e, double dmg) {
        // True means a listener blocked the hit, and the target's health is left unchanged.
        return p.attack(e, dmg).isCancelled();
    }

    boolean told(String info) {
        // Needs both the KillAura failure text and the given detail in the same message.
        return p.getMessages().stream().anyMatch(s -> s.contains("failed KillAura") && s.contains(info));
    }

    /** Stone between the eye and the target; the look (pitch 15) ends near the target. */
    CraftAnimals blockScene() {
        att(0.5, 0, 15);
        world.getBlockAt(0, 65, 2).setType(Material.STONE);
        return new CraftAnimals(at(0.5, 64, 3.5));
    }

    @Test
    void averageRotation() {
        // Each window is six hits: the first sets the baseline, and the average of the five pitch
        // changes is published on the sixth. Hits 0 to 5 change by 10 each time, giving 10. Hits 6
        // to 11 change by 0, 0, 0, 0 and 20, giving 20/5 = 4.
        att(0.5, 0, 0);
        // eye level with the attacker: aim deviation is |pitch|
        CraftAnimals t = new CraftAnimals(at(0.5, 64.162, 3.5));
        float[] ps = {0, 10, 0, 10, 0, 10, 20, 20, 20, 20, 20, 0};
        for (int i = 0; i < 12; i++) {
            if (i == 5) { // nearer than 0.75: not counted
                p.setLocation(at(0.5, 64, 0.5, 0, 30));
                // A target only 0.5 ahead is nearer than 0.75, so this hit affects neither the
                // window nor the published value.
                hit(new CraftAnimals(at(0.5, 64, 1.0)), 1);
                assertEquals(0, AverageRotationCheck.getAverage(p));
            }
            p.setLocation(at(0.5, 64, 0.5, 0, ps[i]));
            hit(t, 1);
            ticks(1);
            // the 6th hit publishes; the next window starts from a fresh baseline
            if (i == 5 || i == 10) assertEquals(10, AverageRotationCheck.getAverage(p), 1e-3);
        }
        assertEquals(4, AverageRotationCheck.getAverage(p), 1e-3);
    }

    @Test
    void blockRaytrace() {
        CraftAnimals t = blockScene();
        // a look (pitch 0) that ends off the target: no flag
        p.setLocation(at(0.5, 64, 0.5, 0, 0));
        assertFalse(hit(t, 1));
        p.setLocation(at(0.5, 64, 0.5, 0, 15));
        // The first hit (pitch 0) lands and takes health from 20 to 19. The second, looking
        // through the stone, is cancelled, so 19 remains.
        assertTrue(hit(t, 1));
        assertEquals(19, t.getHealth());
        assertEquals(1, violations(p, KillAura));
        assertTrue(told("block raytrace"));
        world.getBlockAt(0, 65, 2).setType(Material.AIR);
        assertFalse(hit(t, 1));
    }

    @Test
    void entityRaytrace() {
        att(0.5, 0, 0);
        CraftAnimals t = new CraftAnimals(at(0.5, 64, 4.5));
        // a mob off the line of sight (aim deviation > 7.5): no flag
        CraftMonster m = new CraftMonster(at(0.1, 64, 2.1));
        assertFalse(hit(t, 1));
        // Moved onto the line to the target, the mob now blocks the hit; after the mob is removed,
        // the same hit passes.
        m.setLocation(at(0.5, 64, 2.5));
        assertTrue(hit(t, 1));
        assertEquals(1, violations(p, KillAura));
        assertTrue(told("entity raytrace"));
        m.remove();
        assertFalse(hit(t, 1));
    }

    @Test
    void packetLocations() {
        att(0.5, 0, 0);
        // beside the attacker: rotations ~90, facing dot 0, offset (-3, 0, -3)
        CraftAnimals t = new CraftAnimals(at(3.5, 64, 0.5));
        // The first hit, one tick in, passes. The second, after another tick, fails "packet
        // locations", so the check needs stored values from earlier ticks.
        ticks(1);
        assertFalse(hit(t, 1));
        assertEquals(0, violations(p, KillAura));
        ticks(1);
        assertTrue(hit(t, 1));
        assertEquals(1, violations(p, KillAura));
        assertTrue(told("packet locations"));
        // pitch beyond 35 skips, though stored values and offset still qualify
        p.setLocation(at(0.5, 64, 0.5, 0, 40));
        assertFalse(hit(t, 1));
        assertEquals(1, violations(p, KillAura));
    }

    @Test
    void rapidHits() {
        att(0.5, 0, 0);
        CraftAnimals t = new CraftAnimals(at(0.5, 64, 3.5));
        // Five hits, each in its own tick, pass and take health from 20 to 15.
        for (int i = 0; i < 5; i++) {
            assertFalse(hit(t, 1));
            ticks(1);
        }
        // the first hit in a tick arms the cooldown; the next ones count, the third of them is cancelled
        assertFalse(hit(t, 1));
        assertFalse(hit(t, 1));
        assertFalse(hit(t, 1));
        assertEquals(0, violations(p, KillAura));
        // The fourth hit in one tick is cancelled. The total landed is 5 + 3 = 8, leaving 12
        // health.
        assertTrue(hit(t, 1));
        assertEquals(1, violations(p, KillAura));
        assertTrue(told("rapid hits"));
        assertEquals(12, t.getHealth());
    }

    @Test
    void impossibleHits() {
        att(0.5, 0, 0);
        CraftAnimals t = new CraftAnimals(at(0.5, 64, 3.5));
        // Hits by a dead attacker are cancelled from the first one, but only the third counts,
        // with "reason: death".
        p.setHealth(0);
        assertTrue(hit(t, 1));
        assertTrue(hit(t, 1));
        assertEquals(0, violations(p, KillAura));
        assertTrue(hit(t, 1));
        assertEquals(1, violations(p, KillAura));
        assertTrue(told("reason: death"));
        p.setHealth(20);
        ticks(1);
        assertFalse(hit(t, 1));
        ticks(1);
        p.setSleeping(true);
        assertTrue(hit(t, 1));
        assertEquals(2, violations(p, KillAura));
        p.setSleeping(false);
        p.setItemOnCursor(new ItemStack(Material.STONE));
        ticks(1);
        // Sleeping and holding an item on the cursor are both cancelled with "reason: other". Only
        // the hit at 825 landed, so health is 20 - 1 = 19.
        assertTrue(hit(t, 1));
        assertEquals(3, violations(p, KillAura));
        assertTrue(told("reason: other"));
        assertEquals(19, t.getHealth());
    }

    /** Six hits ticks apart, target 8 ahead, pitch alternating 65 / 65 + step. */
    CraftAnimals series(CraftPlayer a, double x, float step) {
        // Temporarily swaps the attacker field so hit() and the location calls act on a; the
        // previous attacker is restored afterwards.
        CraftPlayer q = p;
        p = a;
        CraftAnimals t = new CraftAnimals(at(x, 64, 8.5));
        for (int i = 0; i < 6; i++) {
            // The pitch alternates between 65 and 65 + step, so every change equals step and the
            // published average equals step.
            p.setLocation(at(x, 64, 0.5, 0, 65 + i % 2 * step));
            assertFalse(hit(t, 1));
            ticks(1);
        }
        p = q;
        return t;
    }

    @Test
    void combinedAim() {
        att(0.5, 0, 0);
        CraftPlayer q = join("q");
        // pitch change 2.5 < 2.7: no flag
        series(q, 40.5, 2.5f);
        assertEquals(2.5, AverageRotationCheck.getAverage(q), 1e-3);
        assertEquals(0, violations(q, KillAura));
        // A step of 3.5 makes p fail "aim combined" once, with accuracy at least 61 and a facing
        // dot of exactly 1, since the target is straight ahead.
        CraftAnimals t = series(p, 0.5, 3.5f);
        assertEquals(3.5, AverageRotationCheck.getAverage(p), 1e-3);
        assertEquals(CombatUtils.getAimDeviation(p, t), AttackAccuracy.getAccuracy(p), 1e-9);
        assertTrue(AttackAccuracy.getAccuracy(p) >= 61);
        assertEquals(1, AttackAngle.getAngle(p), 1e-9);
        assertEquals(1, violations(p, KillAura));
        assertTrue(told("aim combined"));
        // a 7th hit would flag again, but it kills the target: skipped
        p.setLocation(at(0.5, 64, 0.5, 0, 65));
        // The six series hits left 20 - 6 = 14 health, so a 14-damage hit kills; killing hits are
        // not flagged.
        assertFalse(hit(t, 14));
        assertEquals(1, violations(p, KillAura));
    }

    @Test
    void shieldSkips() {
        CraftAnimals t = blockScene();
        p.getInventory().setItemInOffHand(new ItemStack(Material.SHIELD));
        // With a shield in the off hand, hits through the stone pass and take health from 20 to
        // 16.
        for (int i = 0; i < 4; i++) {
            assertFalse(hit(t, 1));
        }
        p.getInventory().setItemInOffHand(null);
        p.setItemInHand(new ItemStack(Material.SHIELD));
        // A shield in the main hand also skips; once it is replaced with air, the next hit is
        // cancelled, and the one landed here leaves 15.
        assertFalse(hit(t, 1));
        assertEquals(0, violations(p, KillAura));
        p.setItemInHand(new ItemStack(Material.AIR));
        assertTrue(hit(t, 1));
        assertEquals(15, t.getHealth());
    }

    @Test
    void killingHitSkips() {
        CraftAnimals t = blockScene();
        t.setHealth(5);
        // A 4-damage hit that would leave 1 health is cancelled and counted; a 5-damage hit that
        // kills passes with no further count.
        assertTrue(hit(t, 4));
        assertFalse(hit(t, 5));
        assertEquals(0, t.getHealth());
        assertEquals(1, violations(p, KillAura));
    }

    @Test
    void onlyMobsObstruct() {
        att(0.5, 0, 0);
        CraftAnimals t = new CraftAnimals(at(0.5, 64, 4.5));
        // A boat on the line does not block the hit; only mobs do.
        new CraftBoat(at(0.5, 64, 2.5));
        assertFalse(hit(t, 1));
        // more than 12 mobs within 3.8: the raytraces skip (lag)
        new CraftMonster(at(0.5, 64, 2.5));
        CraftAnimals c = null;
        for (int i = 0; i < 12; i++) {
            c = new CraftAnimals(at(0.5, 67, 0.5));
        }
        assertFalse(hit(t, 1));
        assertEquals(0, violations(p, KillAura));
        c.remove();
        assertTrue(hit(t, 1));
        assertTrue(told("entity raytrace"));
    }
}
