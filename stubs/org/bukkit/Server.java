// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    String getBukkitVersion();

    Collection<? extends Player> getOnlinePlayers();

    /**
     * The online player whose name is the given one, ignoring case, or else the one with the
     * shortest name that starts with it.
     */
    Player getPlayer(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    /** Sends the message to every online player and to the console; returns how many players. */
    int broadcastMessage(String message);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    ConsoleCommandSender getConsoleSender();

    PluginCommand getPluginCommand(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
