// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.event;

/**
 * Something that happened on the server, handed to the listeners' handlers of its exact class.
 */
public abstract class Event {
}
