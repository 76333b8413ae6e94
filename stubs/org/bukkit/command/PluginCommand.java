// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command that a plug-in declares in its plugin.yml, run by the executor it sets.
 */
public final class PluginCommand extends Command {

    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    /** Runs the executor while the owner is enabled; false otherwise. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // A disabled owner gives false here, where Bukkit throws CommandException; no permission
        // test runs either.
        return owner.isEnabled() && executor != null && executor.onCommand(sender, this, label, args);
    }
}
