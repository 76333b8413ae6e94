package unnamed;

import static me.ixsaren.spartan.system.Enums.HackType.*;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftAnimals;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MovementChecksTest extends PluginTest {

    /** n moves back and forth between x 0.5 and 0.75 (0.25 each), all in one tick. */
    void zig(CraftPlayer p, int n) {
        for (int i = 0; i < n; i++) {
            // From x 0.5 the walk goes 0.75, 0.5, 0.75 and so on, so an odd n leaves the player at
            // 0.75 and an even n at 0.5. Any x other than exactly 0.5 goes to 0.5 first. No tick
            // passes between the moves.
            p.move(at(p.getLocation().getX() == .5 ? .75 : .5, 64, .5));
        }
    }

    /**
     * Checks x and y to within 1e-9 and ignores z.
     */
    static void is(CraftPlayer p, double x, double y) {
        assertEquals(x, p.getLocation().getX(), 1e-9);
        assertEquals(y, p.getLocation().getY(), 1e-9);
    }

    /** Standing on a floor (no air ticks), then lifted to y 80 and dropped 2 blocks in one move. */
    void drop(CraftPlayer p) {
        p.teleport(at(.5, 80, .5));
        // No tick passes between the teleport and the 2-block fall, so the hook test below sees
        // this drop flagged unless checks are suspended.
        p.move(at(.5, 78, .5));
    }

    void fish(CraftPlayer by, CraftPlayer caught) {
        // The event is called directly with state CAUGHT_ENTITY, so no rod or hook exists, and by
        // and caught may be the same player.
        server.getPluginManager().callEvent(new PlayerFishEvent(by, caught, PlayerFishEvent.State.CAUGHT_ENTITY));
    }

    @Test
    void blinkBurstFarFromLastTickFlagsAndSetsBack() {
        CraftPlayer s = staff("s"), p = join("p"), q = join("q");
        // Fourteen steps of 0.2 in one tick take p from x 0.5 to 3.3 without a flag.
        for (int i = 1; i <= 14; i++) {
            p.move(at(.5 + .2 * i, 64, .5));
        }
        assertEquals(0, violations(p, Blink));
        // The fifteenth move ends 3 blocks from x 0.5, where p stood at the last tick. It flags
        // once and sends p back to that spot, and the staff player, who turned verbose on in
        // staff(), gets a message.
        p.move(at(3.5, 64, .5));
        assertEquals(1, violations(p, Blink));
        is(p, .5, 64);
        assertTrue(s.getMessages().stream().anyMatch(m -> m.contains("failed Blink")));
        // Same burst size, but within 1.5 blocks of the stored location.
        zig(q, 15);
        assertEquals(0, violations(q, Blink));
    }

    @Test
    void elytraSpeedFlagsAndSetsBackToFrom() {
        floor(63, 2, Material.STONE);
        CraftPlayer p = join("p");
        ItemStack worn = new ItemStack(Material.ELYTRA);
        // With durability 432 set on the worn elytra, a 4-block move in one step at y 80 is
        // neither flagged nor undone. With the undamaged elytra below, the same move flags.
        worn.setDurability((short) 432);
        p.getInventory().setChestplate(worn);
        p.teleport(at(.5, 80, .5));
        p.move(at(4.5, 80, .5));
        assertEquals(0, violations(p, ElytraMove));
        is(p, 4.5, 80);
        p.getInventory().setChestplate(new ItemStack(Material.ELYTRA));
        p.teleport(at(.5, 80, .5));
        p.move(at(4.5, 80, .5));
        assertEquals(1, violations(p, ElytraMove));
        // Back to from, then down to the ground.
        is(p, .5, 64);
        // Gliding at y 0 (the End's void): a step up keeps the event's from, and the tiny step and
        // distance that print as 5.0E-4 are compared, not a crash.
        p.teleport(at(0, -2.55, 0));
        assertEquals(-2.55, p.move(at(0, -.85, 0)).getFrom().getY(), 1e-9);
        p.move(at(0, -.0005, 0));
        p.move(at(0, 0, 0));
        p.move(at(.0005, 0, 0));
        p.move(at(.3, 0, 0));
        // After the step up, none of the four moves changes anything: p ends at x 0.3, where the
        // last move put it, and the count is still the 1 from the first part.
        is(p, .3, 0);
        assertEquals(1, violations(p, ElytraMove));
    }

    @Test
    void fastFallWithLittleAirTimeFlagsAndSetsBack() {
        floor(63, 2, Material.STONE);
        CraftPlayer p = join("p");
        // Adventure mode grants no flight, so it is checked; spectators fly, so they are not.
        p.setGameMode(GameMode.ADVENTURE);
        p.teleport(at(.5, 80, .5));
        // Nine ticks between the teleport and the 2-block drop are too little air time, so the
        // move flags and p goes back to y 80.
        ticks(9);
        p.move(at(.5, 78, .5));
        assertEquals(1, violations(p, FastFall));
        is(p, .5, 80);
        // One tick later the same drop from y 80 passes: p stays at y 78 and the count stays at 1.
        ticks(1);
        p.move(at(.5, 78, .5));
        assertEquals(1, violations(p, FastFall));
        is(p, .5, 78);
        // In spectator mode the same nine-tick drop adds nothing, and the count stays at 1.
        p.setGameMode(GameMode.SPECTATOR);
        p.teleport(at(.5, 80, .5));
        ticks(9);
        p.move(at(.5, 78, .5));
        assertEquals(1, violations(p, FastFall));
    }

    @Test
    void noFallFlagsWhenFallDistanceStopsGrowing() {
        CraftPlayer p = join("p"), q = join("q");
        p.teleport(at(.5, 100, .5));
        q.teleport(at(.5, 100, .5));
        // Each step moves both players down one block. Before each move only q gets a fall
        // distance, set to the step number, and the test never sets p's.
        for (int i = 1; i <= 6; i++) {
            assertEquals(0, violations(p, NoFall));
            q.setFallDistance(i);
            q.move(at(.5, 100 - i, .5));
            p.move(at(.5, 100 - i, .5));
        }
        // p was asserted clean before each of its first five steps and flags on the sixth, which
        // sends it back to y 95, the start of that step.
        assertEquals(1, violations(p, NoFall));
        is(p, .5, 95);
        assertEquals(0, violations(q, NoFall));
    }

    @Test
    void timerFlagsAtLimitAndSetsBackFromSecondViolation() {
        floor(63, 2, Material.STONE);
        CraftPlayer p = join("p");
        // From x 0.5, 33 moves end at 0.75 and the 34th goes back to 0.5 and flags. p is found at
        // 0.5, that move's own target, so the first violation leaves p where it moved.
        zig(p, 33);
        assertEquals(0, violations(p, Timer));
        zig(p, 1);
        assertEquals(1, violations(p, Timer));
        is(p, .5, 64);
        // After 30 ticks, 33 more moves pass and the next flags again. This time p is left at
        // 0.75, the start of that move, so the second violation undoes the move. zig never steps
        // more than 0.25, so Blink never counts.
        ticks(30);
        zig(p, 33);
        assertEquals(1, violations(p, Timer));
        zig(p, 1);
        assertEquals(2, violations(p, Timer));
        is(p, .75, 64);
        assertEquals(0, violations(p, Blink));
    }

    @Test
    void timerDeathPenaltyDelaysTheCheckBy30Moves() {
        CraftPlayer p = join("p");
        server.getPluginManager().callEvent(new PlayerDeathEvent(p));
        // Without the death event, 33 moves pass (see the test above), so the 30 extra moves here
        // are the penalty.
        zig(p, 63);
        assertEquals(0, violations(p, Timer));
        zig(p, 1);
        assertEquals(1, violations(p, Timer));
    }

    @Test
    void hookedPlayerHasMovementChecksSuspendedFor20Ticks() {
        floor(63, 2, Material.STONE);
        CraftPlayer f = join("f"), p = join("p");
        // Because f hooks p, p's 2-block drop straight after a teleport, which otherwise flags,
        // counts nothing.
        fish(f, p);
        drop(p);
        assertEquals(0, violations(p, FastFall));
        p.teleport(at(.5, 64, .5));
        // Twenty ticks later the first suspension is over, and p hooking itself leaves no
        // suspension in force, so the same drop flags.
        ticks(20);
        fish(p, p);
        drop(p);
        assertEquals(1, violations(p, FastFall));
    }

    @Test
    void joinSuspendsChecksFor40Ticks() {
        // Here the 120 ticks run before server.join rather than after it as in PluginTest.join, so
        // p's first moves fall inside the 40-tick grace. Thirty-four moves in one tick, one more
        // than the Timer test allows, add nothing until 40 ticks have passed.
        ticks(120);
        CraftPlayer p = server.join("p");
        zig(p, 34);
        assertEquals(0, violations(p, Timer));
        ticks(40);
        zig(p, 34);
        assertEquals(1, violations(p, Timer));
    }

    @Test
    void animalRiderIsNotCheckedByTimerOrBlink() {
        CraftPlayer p = join("p");
        // While p rides an animal, 34 moves of 0.25 carry it 8.5 blocks to x 9 in one tick, which
        // is past both the Timer and the Blink cases above, yet neither check counts.
        new CraftAnimals(p.getLocation()).addPassenger(p);
        for (int i = 1; i <= 34; i++) {
            p.move(at(.5 + .25 * i, 64, .5));
        }
        assertEquals(0, violations(p, Blink));
        assertEquals(0, violations(p, Timer));
    }

    @Test
    void crossWorldMoveIsIgnored() {
        floor(63, 2, Material.STONE);
        CraftPlayer p = join("p");
        p.teleport(at(.5, 80, .5));
        ticks(1);
        CraftWorld o = new CraftWorld("other");
        assertDoesNotThrow(() -> p.move(new Location(o, .5, 70, .5)));
        assertSame(o, p.getWorld());
        assertEquals(0, violations(p, FastFall));
    }
}
