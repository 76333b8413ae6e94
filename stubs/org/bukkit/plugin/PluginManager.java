// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    /** Registers the listener's methods marked with EventHandler, private ones included. */
    void registerEvents(Listener listener, Plugin plugin);

    /**
     * Runs the handlers registered for the event's exact class, LOWEST priority first and in
     * registration order within a priority.
     */
    void callEvent(Event event);

    Plugin getPlugin(String name);

    void enablePlugin(Plugin plugin);

    /** Calls onDisable, then drops the plug-in's handlers and tasks. */
    void disablePlugin(Plugin plugin);
}
