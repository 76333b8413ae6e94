// Stand-in for the Bukkit server (see README.md): the host's side, doing its work for the plug-in, the start and the tests.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server: one world, the online players, the plug-ins, their commands and the scheduler. A
 * new server becomes the one Bukkit answers for. It runs a tick only when tick() is called.
 */
public final class CraftServer implements Server {

    private final PrintStream out;
    private final CraftPluginManager pluginManager = new CraftPluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final CraftWorld world = new CraftWorld("world");
    private final List<CraftPlayer> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    /**
     * @param out where each message sent to the console or a player is printed; null prints nothing
     */
    public CraftServer(PrintStream out) {
        this.out = out;
        // Each new server replaces the last one here; Bukkit's setServer throws once a server is
        // set.
        Bukkit.setServer(this);
    }

    /**
     * Reads the description, creates the main class, gives it the folder named after the plug-in
     * under pluginsFolder and declares its commands. The plug-in is not enabled yet.
     */
    public JavaPlugin loadPlugin(InputStream description, File pluginsFolder) throws ReflectiveOperationException {
        PluginDescriptionFile file = new PluginDescriptionFile(description);
        JavaPlugin plugin = (JavaPlugin) Class.forName(file.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(file, new File(pluginsFolder, file.getName()));
        pluginManager.add(plugin);
        for (String name : file.getCommands().keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
        }
        return plugin;
    }

    public CraftWorld getWorld() {
        return world;
    }

    /**
     * Logs a player in at the world's spawn and fires PlayerJoinEvent.
     */
    public CraftPlayer join(String name) {
        CraftPlayer player = new CraftPlayer(this, name, new Location(world, 0.5, 64, 0.5));
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Fires PlayerQuitEvent, then takes the player offline.
     */
    public void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
        player.remove();
    }

    /** One server tick: the scheduler's due tasks run. */
    public void tick() {
        scheduler.tick();
    }

    /** Prints a message sent to someone, without its colour codes. */
    public void print(String receiver, String message) {
        if (out != null) {
            out.println("[to " + receiver + "] " + ChatColor.stripColor(message));
        }
    }

    @Override
    public String getBukkitVersion() {
        return "1.12.2-R0.1-SNAPSHOT";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A snapshot here; Bukkit gives a live unmodifiable view that changes as players join and
        // leave.
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    @Override
    public Player getPlayer(String name) {
        Player found = null;
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    @Override
    public CraftPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public int broadcastMessage(String message) {
        for (Player player : players) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped and the size unchecked here; Bukkit keeps the owner as holder and
        // requires a multiple of 9.
        return new CraftInventory(size, title);
    }

    @Override
    public CraftConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Runs a command line, with or without its leading slash, as the sender typed it.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
