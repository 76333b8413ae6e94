/*
 * Exercises the block, inventory and item checks by firing Bukkit events at a live test server.
 * The shared helpers build blocks, fire events and report whether each event ended cancelled. Each
 * test then asserts which attempts are blocked and how the check's violation count moves. Time is
 * advanced with ticks() for scheduled work, and with Thread.sleep where a check measures
 * milliseconds between events.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import me.ixsaren.spartan.system.Enums.HackType;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class BlockInventoryChecksTest extends PluginTest {

    boolean fire(Event e) {
        server.getPluginManager().callEvent(e);
        // True only for a Cancellable event that some listener cancelled; a non-cancellable event
        // always reads false.
        return e instanceof Cancellable && ((Cancellable) e).isCancelled();
    }

    Block b(int x, int y, int z, Material m) {
        Block b = world.getBlockAt(x, y, z);
        // Mutates the world block in place and returns it, so tests can later change the same
        // block (for example, clear a wall).
        b.setType(m);
        return b;
    }

    boolean brk(CraftPlayer p, Block b) {
        return fire(new BlockBreakEvent(b, p));
    }

    boolean place(CraftPlayer p, Block b, Block against) {
        return fire(new BlockPlaceEvent(b, against, p));
    }

    boolean click(CraftPlayer p, ClickType t) {
        // Always clicks raw slot 0 of whatever view the player has open.
        return fire(new InventoryClickEvent(p.getOpenInventory(), 0, t));
    }

    void chest(CraftPlayer p) {
        // A 27-slot chest titled "Chest" with stone in slot 0, so a click on slot 0 hits an item.
        CraftInventory inv = new CraftInventory(27, "Chest");
        inv.setItem(0, new ItemStack(Material.STONE));
        p.openInventory(inv);
    }

    boolean told(CraftPlayer s, String text) {
        // Substring match over every message the sender has received so far.
        return s.getMessages().stream().anyMatch(m -> m.contains(text));
    }

    @Test
    void autoRespawnFlaggedTenTicksLaterWhileOnline() {
        CraftPlayer p = staff("p"), q = join("q");
        p.getMessages().clear();
        fire(new PlayerDeathEvent(p));
        fire(new PlayerRespawnEvent(p));
        fire(new PlayerDeathEvent(q));
        fire(new PlayerRespawnEvent(q));
        server.quit(q);
        // After 9 ticks nothing is counted yet; the 10th tick produces the single violation.
        ticks(9);
        assertEquals(0, violations(p, HackType.AutoRespawn));
        ticks(1);
        assertEquals(1, violations(p, HackType.AutoRespawn));
        assertTrue(told(p, "p failed AutoRespawn"));
        assertFalse(told(p, "q failed"));
    }

    @Test
    void blockReachFromFeetInclusive() {
        CraftPlayer p = join("p");
        p.setLocation(at(0, 64, 0.5));
        assertFalse(brk(p, b(0, 64, 7, Material.STONE)));
        assertEquals(0, violations(p, HackType.BlockReach));
        assertTrue(brk(p, b(0, 64, 8, Material.STONE)));
        assertTrue(place(p, b(0, 64, -7, Material.STONE), b(0, 63, -7, Material.STONE)));
        assertEquals(2, violations(p, HackType.BlockReach));
    }

    @Test
    void fastBreakAfterLeftClick() throws Exception {
        CraftPlayer p = join("p");
        Block s = b(1, 64, 0, Material.STONE);
        p.getInventory().setItemInHand(new ItemStack(Material.WOOD_PICKAXE));
        fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, s));
        Thread.sleep(10);
        assertFalse(brk(p, s));
        p.getInventory().setItemInHand(null);
        fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, s));
        Thread.sleep(10);
        assertTrue(brk(p, s));
        assertEquals(1, violations(p, HackType.FastBreak));
        assertEquals(0, violations(p, HackType.Nuker));
    }

    @Test
    void fastBreakNotWithinFiveMs() {
        CraftPlayer p = join("p");
        Block s = b(1, 64, 0, Material.STONE);
        fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, s));
        assertFalse(brk(p, s));
        assertEquals(0, violations(p, HackType.FastBreak));
    }

    @Test
    void fastPlaceFlagsFromSecondAttemptSkipsFire() {
        CraftPlayer p = join("p");
        Block under = b(1, 63, 0, Material.STONE);
        assertFalse(place(p, b(1, 64, 0, Material.STONE), under));
        assertFalse(place(p, b(2, 64, 0, Material.FIRE), b(2, 63, 0, Material.STONE)));
        assertTrue(place(p, b(1, 65, 0, Material.STONE), under));
        assertEquals(0, violations(p, HackType.FastPlace));
        assertTrue(place(p, b(1, 66, 0, Material.STONE), under));
        assertEquals(1, violations(p, HackType.FastPlace));
    }

    @Test
    void ghostHandThroughWall() {
        CraftPlayer p = join("p");
        Block chest = b(0, 65, 3, Material.CHEST);
        Block wall = b(0, 65, 1, Material.STONE);
        assertTrue(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, chest)));
        assertEquals(1, violations(p, HackType.GhostHand));
        wall.setType(Material.AIR);
        assertFalse(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, chest)));
        assertEquals(1, violations(p, HackType.GhostHand));
    }

    @Test
    void impossibleInventory() {
        CraftPlayer p = join("p");
        floor(63, 2, Material.STONE);
        chest(p);
        p.setSneaking(true);
        assertFalse(click(p, ClickType.SHIFT_LEFT));
        assertEquals(0, violations(p, HackType.ImpossibleInventory));
        assertTrue(click(p, ClickType.LEFT));
        assertEquals("Crafting", p.getOpenInventory().getTopInventory().getTitle());
        assertEquals(1, violations(p, HackType.ImpossibleInventory));
        p.setSneaking(false);
        chest(p);
        Block portal = b(0, 65, 0, Material.PORTAL);
        assertTrue(click(p, ClickType.RIGHT));
        assertEquals("Crafting", p.getOpenInventory().getTopInventory().getTitle());
        assertEquals(2, violations(p, HackType.ImpossibleInventory));
        portal.setType(Material.AIR);
        p.setSprinting(true);
        p.setItemOnCursor(new ItemStack(Material.STONE));
        // Here the move event is cancelled, not a click; it is the third ImpossibleInventory
        // violation.
        assertTrue(p.move(at(0.6, 64, 0.5)).isCancelled());
        assertEquals(3, violations(p, HackType.ImpossibleInventory));
    }

    @Test
    void inventoryClicksFastClosesOnSecondLowClick() {
        CraftPlayer s = staff("p");
        chest(s);
        assertFalse(click(s, ClickType.LEFT));
        assertTrue(click(s, ClickType.LEFT));
        assertEquals("Chest", s.getOpenInventory().getTopInventory().getTitle());
        assertEquals(0, violations(s, HackType.InventoryClicks));
        assertTrue(click(s, ClickType.LEFT));
        assertEquals("Crafting", s.getOpenInventory().getTopInventory().getTitle());
        assertEquals(1, violations(s, HackType.InventoryClicks));
        assertTrue(told(s, "type: fast"));
    }

    @Test
    void itemDropsThirdCountedIsFlagged() throws Exception {
        CraftPlayer p = join("p");
        assertFalse(fire(new PlayerDropItemEvent(p)));
        Thread.sleep(2);
        assertFalse(fire(new PlayerDropItemEvent(p)));
        assertEquals(0, violations(p, HackType.ItemDrops));
        Thread.sleep(12);
        assertFalse(fire(new PlayerDropItemEvent(p)));
        Thread.sleep(24);
        assertTrue(fire(new PlayerDropItemEvent(p)));
        assertEquals(1, violations(p, HackType.ItemDrops));
    }

    @Test
    void liquidsBreakAndPlaceAgainstWaterSkipsLily() throws Exception {
        CraftPlayer p = join("p");
        Block water = b(1, 64, 0, Material.WATER);
        assertTrue(brk(p, water));
        assertEquals(1, violations(p, HackType.Liquids));
        assertFalse(place(p, b(1, 65, 0, Material.WATER_LILY), water));
        Thread.sleep(60);
        assertTrue(place(p, b(2, 64, 0, Material.STONE), water));
        assertEquals(2, violations(p, HackType.Liquids));
    }

    @Test
    void nukerSecondBreakWithinLimitSkipsShearedLeaves() {
        CraftPlayer p = join("p");
        assertFalse(brk(p, b(1, 64, 0, Material.STONE)));
        p.getInventory().setItemInHand(new ItemStack(Material.SHEARS));
        assertFalse(brk(p, b(2, 64, 0, Material.LEAVES)));
        assertTrue(brk(p, b(3, 64, 0, Material.STONE)));
        assertEquals(1, violations(p, HackType.Nuker));
    }
}
