/*
 * End-to-end tests of the enabled plug-in. They cover event registration, the violation path
 * (counter, verbose staff message, log file), suspension and the minute reset, config and message
 * reloads, permissions, and each /spartan subcommand including the menu and info screens. Helpers
 * place water to trigger Liquids, dispatch commands as a player or the console, and read the data
 * files that the plug-in writes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

/** Enabling, the core classes, the menu and info screens and each subcommand. */
class CommandTest extends PluginTest {

    /**
     * Turns the block into water first, so each call is a fresh Liquids violation unless the check
     * is off or suspended.
     */
    private void breakWater(CraftPlayer player) {
        world.getBlockAt(3, 64, 3).setType(Material.WATER);
        server.getPluginManager().callEvent(new BlockBreakEvent(world.getBlockAt(3, 64, 3), player));
    }

    private void run(CraftPlayer sender, String line) {
        // A null sender means the console.
        server.dispatchCommand(sender == null ? server.getConsoleSender() : sender, line);
    }

    private List<String> console() {
        return server.getConsoleSender().getMessages();
    }

    private static String last(List<String> messages) {
        // Colour codes are stripped, so assertions compare plain text; an empty list gives null.
        return messages.isEmpty() ? null : ChatColor.stripColor(messages.get(messages.size() - 1));
    }

    private File data(String name) {
        return new File(plugin.getDataFolder(), name);
    }

    @Test
    void enablingRegistersTheChecksAndTheCommand() {
        assertTrue(plugin.isEnabled());
        CraftPlayer alice = join("Alice");
        breakWater(alice);
        assertEquals(1, violations(alice, HackType.Liquids));
        run(null, "spartan");
        run(null, "spartan bogus");
        // "spartan" and "spartan bogus" together print 18 console lines: the header at index 9 and
        // a usage line last.
        assertEquals(18, console().size());
        assertEquals("Spartan [(Version: Build 1), (Id: 00000)]", ChatColor.stripColor(console().get(9)));
        assertEquals("Usage: /spartan alert <player> <reason>", last(console()));
    }

    @Test
    void aDescriptorThatDiffersLeavesThePluginDisabled() throws Exception {
        String yml = "name: Spartan\nmain: me.ixsaren.spartan.Register\nversion: Build 1\n"
                + "description: https://www.spigotmc.org/resources/25638\nauthors: [Someone]\ncommands:\n  spartan: {}\n";
        CraftServer other = new CraftServer(null);
        Plugin copy = other.loadPlugin(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8)), pluginsFolder);
        other.getPluginManager().enablePlugin(copy);
        assertFalse(copy.isEnabled());
        assertEquals(0, other.getPluginManager().countHandlers(BlockBreakEvent.class));
        assertNull(other.getPluginCommand("spartan").getExecutor());
    }

    @Test
    void aViolationIsCountedLoggedAndToldToVerboseStaffOnly() throws Exception {
        CraftPlayer alice = join("Alice");
        CraftPlayer mod = staff("Mod");
        CraftPlayer quiet = join("Quiet");
        quiet.setPermission("spartan.verbose", true);
        CraftPlayer former = staff("Former");
        former.setPermission("spartan.verbose", false);
        quiet.getMessages().clear();
        alice.getMessages().clear();
        breakWater(alice);
        assertEquals(1, violations(alice, HackType.Liquids));
        // Only Mod, who holds staff access and has verbose on, receives the line. Quiet has
        // verbose but no staff access, Former has verbose denied, and Alice herself is told
        // nothing.
        assertTrue(last(mod.getMessages()).startsWith("[Spartan] Alice failed Liquids (VL: 1) [(Ping: 0ms), (TPS: 20.0), (type: break"));
        assertEquals("[][][]", "" + quiet.getMessages() + former.getMessages() + alice.getMessages());
        String log = new String(Files.readAllBytes(data("log.txt").toPath()), StandardCharsets.UTF_8);
        // The log line has a bracketed timestamp, then the plug-in name and version, then the same
        // failure text.
        assertTrue(log.matches("\\[\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d] \\[Spartan Build 1] Alice failed Liquids \\(VL: 1\\) .*\\R"), log);
    }

    @Test
    void aSuspendedCheckWaitsAndCountsAreClearedEachMinuteAndOnDisable() {
        CraftPlayer alice = join("Alice");
        // A 5-tick suspension: the first break is ignored, and after 5 ticks the second is
        // counted.
        Violations.suspend(alice, HackType.Liquids, 5);
        breakWater(alice);
        assertEquals(0, violations(alice, HackType.Liquids));
        ticks(5);
        breakWater(alice);
        assertEquals(1, violations(alice, HackType.Liquids));
        // 1200 ticks is one minute at 20 TPS, after which the count is back to 0; disabling the
        // plug-in also clears it.
        ticks(1200);
        assertEquals(0, violations(alice, HackType.Liquids));
        breakWater(alice);
        server.getPluginManager().disablePlugin(plugin);
        assertEquals(0, violations(alice, HackType.Liquids));
    }

    @Test
    void reloadAppliesEditedMessagesAndSettings() throws Exception {
        CraftPlayer alice = join("Alice");
        alice.getHandle().ping = 42;
        YamlConfiguration messages = YamlConfiguration.loadConfiguration(data("messages.yml"));
        messages.set("ping_command_message", "&bPong {player} {ping}");
        messages.save(data("messages.yml"));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml"));
        // Saved to disk but not yet loaded, so the next break is still counted. After "spartan
        // reload" Liquids is off and the count stays at 1.
        config.set("Liquids", false);
        config.save(data("config.yml"));
        breakWater(alice);
        assertEquals(1, violations(alice, HackType.Liquids));
        run(null, "spartan reload");
        assertEquals("The configuration was reloaded.", last(console()));
        breakWater(alice);
        assertEquals(1, violations(alice, HackType.Liquids));
        run(alice, "spartan ping");
        // The edited messages.yml applies even though messages are read fresh on each call; "&b"
        // arrives as aqua and the placeholders are filled.
        assertEquals(ChatColor.AQUA + "Pong Alice 42", alice.getMessages().get(0));
    }

    @Test
    void permissionsFollowTheNodesTheAdminNodeAndTheSetting() {
        CraftPlayer alice = join("Alice");
        join("Bob");
        // Without any spartan.* node, every subcommand is refused with the no-access text.
        for (String line : new String[] {"spartan menu", "spartan verbose", "spartan info Bob", "spartan fix Bob",
                "spartan ping Bob", "spartan kick Bob x", "spartan alert Bob x"}) {
            run(alice, line);
            assertEquals("You do not have permission to do that.", last(alice.getMessages()), line);
        }
        // The admin node alone is enough for ping, and with enable_permissions false even a player
        // without nodes can use fix.
        alice.setPermission("spartan.admin", true);
        run(alice, "spartan ping Bob");
        assertEquals("The ping of Bob is 0ms.", last(alice.getMessages()));
        alice.setPermission("spartan.admin", false);
        plugin.getConfig().set("enable_permissions", false);
        run(alice, "spartan fix Bob");
        assertEquals("Bob was sent to you again.", last(alice.getMessages()));
    }

    @Test
    void pingVerboseAndFix() {
        CraftPlayer alice = join("Alice");
        CraftPlayer bob = join("Bob");
        alice.getHandle().ping = 42;
        bob.getHandle().ping = 120;
        alice.setPermission("spartan.ping", true);
        alice.setPermission("spartan.verbose", true);
        alice.setPermission("spartan.fix", true);
        run(alice, "spartan ping");
        // No argument means the sender's own ping, "bo" resolves to Bob, and an unknown name gets
        // the not-found text.
        run(alice, "spartan ping bo");
        run(alice, "spartan ping Nobody");
        run(alice, "spartan verbose");
        assertTrue(Verbose.isVerbose(alice));
        run(alice, "spartan verbose");
        assertFalse(Verbose.isVerbose(alice));
        run(alice, "spartan fix Bob");
        assertEquals("[The ping of Alice is 42ms., The ping of Bob is 120ms., That player is not online., "
                + "Verbose messages are now on., Verbose messages are now off., Bob was sent to you again.]",
                ChatColor.stripColor(alice.getMessages().toString()));
        // After fix, Alice can see Bob.
        assertTrue(alice.canSee(bob));
        run(null, "spartan ping");
        assertEquals("Only players can use this command.", last(console()));
    }

    @Test
    void kickJoinsTheReasonTellsStaffAndRefusesLongReasons() throws Exception {
        CraftPlayer bob = join("Bob");
        CraftPlayer staff = join("Staff");
        staff.setPermission("spartan.kick_message", true);
        CraftPlayer other = join("Other");
        // Sixteen "abcd" words joined by spaces make a reason that is refused as too long, and Bob
        // stays online.
        run(null, "spartan kick Bob " + String.join(" ", new String[16]).replace("null", "abcd"));
        assertEquals("The length of the reason is too big.", last(console()));
        assertTrue(bob.isOnline());
        run(null, "spartan kick Bob fly hack");
        assertFalse(bob.isOnline());
        assertEquals("You were kicked for fly hack", last(bob.getMessages()));
        // Only holders of spartan.kick_message are told at first. With broadcast_on_kick on,
        // Other, who holds no node, is told as well.
        assertEquals("Bob was kicked for fly hack", last(staff.getMessages()));
        assertTrue(other.getMessages().isEmpty());
        assertTrue(new String(Files.readAllBytes(data("log.txt").toPath()), StandardCharsets.UTF_8)
                .contains("[Spartan Build 1] Bob was kicked for fly hack"));
        plugin.getConfig().set("broadcast_on_kick", true);
        run(null, "spartan kick Staff spam");
        assertEquals("Staff was kicked for spam", last(other.getMessages()));
    }

    @Test
    void alertTellsTheHoldersOfTheAlertPermission() {
        join("Bob");
        CraftPlayer staff = join("Staff");
        staff.setPermission("spartan.alert", true);
        CraftPlayer other = join("Other");
        // Everything after the player name is joined back into one reason, "x ray".
        run(staff, "spartan alert Bob x ray");
        assertEquals("[Alert] Bob: x ray", last(staff.getMessages()));
        assertTrue(other.getMessages().isEmpty());
    }

    @Test
    void theMenuShowsEveryCheckAndAClickSwitchesOne() {
        CraftPlayer admin = join("Admin");
        admin.setPermission("spartan.manage", true);
        run(admin, "spartan menu");
        Inventory menu = admin.getOpenInventory().getTopInventory();
        assertEquals("Spartan Menu", menu.getTitle());
        HackType[] types = HackType.values();
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i].toString(), menu.getItem(i).getItemMeta().getDisplayName());
            assertEquals("Enabled", ChatColor.stripColor(menu.getItem(i).getItemMeta().getLore().get(0)));
        }
        // A click on Liquids' ordinal slot is cancelled and switches the check off. This is saved
        // to config.yml, and the next water break is not counted.
        InventoryClickEvent click = new InventoryClickEvent(admin.getOpenInventory(), HackType.Liquids.ordinal(), ClickType.LEFT);
        server.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());
        assertEquals("Disabled", ChatColor.stripColor(menu.getItem(HackType.Liquids.ordinal()).getItemMeta().getLore().get(0)));
        assertEquals(false, YamlConfiguration.loadConfiguration(data("config.yml")).get("Liquids"));
        breakWater(admin);
        assertEquals(0, violations(admin, HackType.Liquids));
        run(null, "spartan menu");
        assertEquals("Only players can use this command.", last(console()));
    }

    @Test
    void infoShowsTheTargetsCounts() {
        CraftPlayer alice = join("Alice");
        CraftPlayer mod = join("Mod");
        mod.setPermission("spartan.info", true);
        breakWater(alice);
        run(mod, "spartan info Alice");
        Inventory info = mod.getOpenInventory().getTopInventory();
        assertEquals("Alice", info.getTitle());
        assertEquals("Violations: 1", info.getItem(HackType.Liquids.ordinal()).getItemMeta().getLore().get(0));
        assertEquals("Violations: 0", info.getItem(HackType.Nuker.ordinal()).getItemMeta().getLore().get(0));
        // Raw slot 40 lies in the viewer's own inventory below the screen, yet the click is still
        // cancelled because the whole view is recorded.
        InventoryClickEvent click = new InventoryClickEvent(mod.getOpenInventory(), 40, ClickType.LEFT);
        server.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());
        run(mod, "spartan info Nobody");
        assertEquals("That player is not online.", last(mod.getMessages()));
    }
}
