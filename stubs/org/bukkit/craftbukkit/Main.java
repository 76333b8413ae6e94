// Stand-in for the Bukkit server (see README.md): a console start that plays the server and no more.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.plugin.Plugin;

/**
 * Loads and enables the plug-in that plugin.yml on the classpath names, with its data folder under
 * ./plugins, joins the players named as arguments, then runs each line of standard input as a
 * command typed at the console while the server ticks 20 times a second. Everything sent to the
 * console or a player is printed. The plug-in is disabled at the end of input.
 */
public final class Main {

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(System.out);
        Plugin plugin = server.loadPlugin(Main.class.getClassLoader().getResourceAsStream("plugin.yml"), new File("plugins"));
        server.getPluginManager().enablePlugin(plugin);
        System.out.println("Enabled " + plugin.getName() + ": " + plugin.isEnabled());
        for (String name : args) {
            server.join(name);
            System.out.println(name + " joined the game");
        }
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> {
            synchronized (server) {
                try {
                    server.tick();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line);
                synchronized (server) {
                    server.dispatchCommand(server.getConsoleSender(), line);
                }
            }
        }
        ticker.shutdownNow();
        ticker.awaitTermination(1, TimeUnit.SECONDS);
        synchronized (server) {
            server.getPluginManager().disablePlugin(plugin);
        }
        System.out.println("Disabled " + plugin.getName());
    }
}
