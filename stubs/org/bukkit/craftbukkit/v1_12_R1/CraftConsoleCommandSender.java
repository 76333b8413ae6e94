// Stand-in for the Bukkit server (see README.md): the host's side, doing its work for the plug-in, the start and the tests.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;

/**
 * The server console: it holds every permission and keeps what it is sent.
 */
public final class CraftConsoleCommandSender implements ConsoleCommandSender {

    private final CraftServer server;
    private final List<String> messages = new ArrayList<>();

    CraftConsoleCommandSender(CraftServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print(getName(), message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        // Always true; Bukkit refuses even the console a permission whose default is false.
        return true;
    }
}
