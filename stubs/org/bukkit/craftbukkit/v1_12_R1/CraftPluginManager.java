// Stand-in for the Bukkit server (see README.md): the host's side, doing its work for the plug-in, the start and the tests.
package org.bukkit.craftbukkit.v1_12_R1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The loaded plug-ins and their event handlers. An exception in a handler is passed on to the
 * caller of callEvent.
 */
public final class CraftPluginManager implements PluginManager {

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            // Only the priority is read; ignoreCancelled is ignored here, so cancelled events
            // still reach such handlers, unlike Bukkit.
            this.priority = method.getAnnotation(EventHandler.class).priority();
        }
    }

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    void add(Plugin plugin) {
        plugins.put(plugin.getName().toLowerCase(), plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name.toLowerCase());
    }

    /** Handlers registered for that event class, for the tests to count. */
    public int countHandlers(Class<? extends Event> eventClass) {
        int count = 0;
        for (Handler handler : handlers) {
            count += handler.method.getParameterTypes()[0] == eventClass ? 1 : 0;
        }
        return count;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are found; Bukkit also takes public
        // inherited ones.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        List<Handler> matching = new ArrayList<>();
        for (Handler handler : handlers) {
            // Exact class match only; Bukkit also calls handlers registered on a parent event
            // class that holds the handler list.
            if (handler.method.getParameterTypes()[0] == event.getClass()) {
                matching.add(handler);
            }
        }
        matching.sort(Comparator.comparing(handler -> handler.priority));
        for (Handler handler : matching) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Calls onEnable; an exception leaves the plug-in marked enabled and is reported. */
    @Override
    public void enablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (RuntimeException e) {
            System.err.println("Error occurred while enabling " + plugin.getName() + ": " + e);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            ((JavaPlugin) plugin).setEnabled(false);
            handlers.removeIf(handler -> handler.plugin == plugin);
            Bukkit.getScheduler().cancelTasks(plugin);
        }
    }
}
