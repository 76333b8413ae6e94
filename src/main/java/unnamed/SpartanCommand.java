/*
 * Handles /spartan by dispatching first on the number of arguments and then on the subcommand
 * name, compared case-insensitively. No arguments shows usage; one argument covers menu, ping,
 * verbose and reload; two cover info, fix and ping for a named player; three or more cover kick
 * and alert, whose reason is the remaining words. Subcommands that act on the sender reply
 * nonConsoleMessage when run from the console, while reload, kick and alert also run there. Each
 * branch checks its own Enums.Permission entry before acting and replies playerNotFoundMessage
 * when the named target is not online. Every call under the Spartan label returns true.
 */
package unnamed;

import me.ixsaren.spartan.Register;
import me.ixsaren.spartan.system.Enums;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpartanCommand implements CommandExecutor {

    private String noAccessMessage;
    private String playerNotFoundMessage;
    private String nonConsoleMessage;

    /**
     * These three replies are read once here. Later changes to what Messages.get returns are not picked up
     * by this instance.
     */
    public SpartanCommand(){
        this.noAccessMessage = Messages.get("command_no_access");
        this.playerNotFoundMessage = Messages.get("player_not_found_message");
        this.nonConsoleMessage = Messages.get("non_console_command");
    }

    /**
     * Prints the version, the id from ProductInfo.getId and one usage line per subcommand. It is shown when
     * there are no arguments, an unknown subcommand, or a known subcommand given the wrong number
     * of arguments, such as "kick Steve".
     */
    public static void sendUsage(CommandSender sender){
        String version = Register.instance.getDescription().getVersion();
        String id = ProductInfo.getId();
        sender.sendMessage("§4Spartan §8[§7(§fVersion: " + version + "§7)§8, §7(§fId: " + id + "§7)§8]");
        sender.sendMessage(ChatColor.RED + ("Usage: /spartan menu"));
        sender.sendMessage(ChatColor.RED + ("Usage: /spartan reload"));
        sender.sendMessage(ChatColor.RED + ("Usage: /spartan verbose"));
        sender.sendMessage(ChatColor.RED + ("Usage: /spartan fix <player>"));
        sender.sendMessage(ChatColor.RED + ("Usage: /spartan info <player>"));
        sender.sendMessage(ChatColor.RED + ("Usage: /spartan ping [player]"));
        sender.sendMessage(ChatColor.RED + ("Usage: /spartan kick <player> <reason>"));
        sender.sendMessage(ChatColor.RED + ("Usage: /spartan alert <player> <reason>"));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
        // The label is compared to "Spartan" ignoring case; a call under any other label skips all
        // handling.
        if (CommandLabel.equalsIgnoreCase("Spartan")) {
            if (args.length == 0) {
                sendUsage(sender);
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("Menu")) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(nonConsoleMessage);
                        return true;
                    }
                    // The menu needs the manage permission, checked only after the sender is known
                    // to be a player.
                    if (!PermissionUtils.hasPermission((Player) sender, Enums.Permission.manage)) {
                        sender.sendMessage(noAccessMessage);
                        return true;
                    }
                    Menu.show( (Player) sender);
                } else if (args[0].equalsIgnoreCase("Ping")) {
                    // Pinging oneself has no permission check, unlike the two-argument form, which
                    // needs the ping permission.
                    if (sender instanceof Player) {
                        String pingCommandMessage = Messages.get("ping_command_message");
                        pingCommandMessage = pingCommandMessage.replace("{player}", String.valueOf(sender.getName())).replace("{ping}", String.valueOf(PlayerPing.getPing( (Player) sender)));
                        sender.sendMessage(pingCommandMessage);
                    } else {
                        sender.sendMessage(nonConsoleMessage);
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("Verbose")) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(nonConsoleMessage);
                        return true;
                    }
                    if (!PermissionUtils.hasPermission((Player) sender, Enums.Permission.verbose)) {
                        sender.sendMessage(noAccessMessage);
                        return true;
                    }
                    Verbose.toggle( (Player) sender);
                } else if (args[0].equalsIgnoreCase("Reload")) {
                    if (sender instanceof Player) {
                        if (!PermissionUtils.hasPermission( (Player) sender, Enums.Permission.reload)) {
                            sender.sendMessage(noAccessMessage);
                            return true;
                        }
                        ConfigFiles.reload( (Player) sender, true);
                    } else {
                        ConfigFiles.reload(null, true);
                    }
                } else sendUsage(sender);
            } else if (args.length == 2) {
                if (args[0].equalsIgnoreCase("Info")) {
                    // The target is looked up before the sender type is checked, but it is used
                    // only on the player path.
                    Player target = Bukkit.getPlayer(args[1]);
                    if (sender instanceof Player) {
                        if (!PermissionUtils.hasPermission( (Player) sender, Enums.Permission.info)) {
                            sender.sendMessage(noAccessMessage);
                            return true;
                        }
                        if (target == null || !target.isOnline()) {
                            sender.sendMessage(playerNotFoundMessage);
                            return true;
                        }
                        PlayerInfo.show( (Player) sender, target);
                    } else {
                        sender.sendMessage(nonConsoleMessage);
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("Fix")) {
                    Player player = Bukkit.getPlayer(args[1]);
                    if (sender instanceof Player) {
                        if (PermissionUtils.hasPermission( (Player) sender, Enums.Permission.fix)) {
                            // The target must be online and visible to the sender. Hiding and then
                            // showing the target to the sender makes the server send that player
                            // to the sender again.
                            if (player != null && player.isOnline() && ((Player) sender).canSee(player)) {
                                ((Player) sender).hidePlayer(player);
                                ((Player) sender).showPlayer(player);
                                String fixCommandMessage = Messages.get("fix_command_message");
                                fixCommandMessage = fixCommandMessage.replace("{player}", String.valueOf(player.getName()));
                                sender.sendMessage(fixCommandMessage);
                            } else {
                                sender.sendMessage(playerNotFoundMessage);
                                return true;
                            }
                        } else {
                            sender.sendMessage(noAccessMessage);
                            return true;
                        }
                    } else {
                        sender.sendMessage(nonConsoleMessage);
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("Ping")) {
                    Player target = Bukkit.getPlayer(args[1]);
                    if (sender instanceof Player) {
                        // Here the target is checked before the permission. So a sender without
                        // the ping permission who names an offline player gets the not-found reply
                        // rather than no-access.
                        if (target != null && target.isOnline()) {
                            if (PermissionUtils.hasPermission( (Player) sender, Enums.Permission.ping)) {
                                String pingCommandMessage = Messages.get("ping_command_message");
                                pingCommandMessage = pingCommandMessage.replace("{player}", String.valueOf(target.getName())).replace("{ping}", String.valueOf(PlayerPing.getPing(target)));
                                sender.sendMessage(pingCommandMessage);
                            } else {
                                sender.sendMessage(noAccessMessage);
                                return true;
                            }
                        } else {
                            sender.sendMessage(playerNotFoundMessage);
                            return true;
                        }
                    } else {
                        sender.sendMessage(nonConsoleMessage);
                        return true;
                    }
                } else {
                    sendUsage(sender);
                }
            } else if (args.length > 2) {
                // The permission check applies only to player senders, so the console may kick
                // anyone online.
                if (args[0].equalsIgnoreCase("Kick")) {
                    Player player = Bukkit.getPlayer(args[1]);
                    if (sender instanceof Player) {
                        if (!PermissionUtils.hasPermission( (Player) sender, Enums.Permission.kick)) {
                            sender.sendMessage(noAccessMessage);
                            return true;
                        }
                    }
                    if (player == null || !player.isOnline()) {
                        sender.sendMessage(playerNotFoundMessage);
                        return true;
                    }
                    // Joins every word after the player name with a space and then drops the
                    // trailing space. For "kick Steve flying too fast" the reason is "flying too
                    // fast". Since there are more than two arguments, the builder is never empty
                    // when the last character is cut.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 2; i < args.length; i++) {
                        builder.append(args[i] + " ");
                    }
                    String reason = builder.toString().substring(0, builder.length() - 1);
                    // The 75-character limit counts the joined reason, spaces included, and a
                    // longer reason is refused before anything is sent.
                    if (reason.length() > 75) {
                        sender.sendMessage(ChatColor.RED + "The length of the reason is too big.");
                        return true;
                    }
                    Alerts.kick(player, reason);
                } else if (args[0].equalsIgnoreCase("Alert")) {
                    Player player = Bukkit.getPlayer(args[1]);
                    if (sender instanceof Player) {
                        if (!PermissionUtils.hasPermission( (Player) sender, Enums.Permission.alert)) {
                            sender.sendMessage(noAccessMessage);
                            return true;
                        }
                    }
                    if (player == null || !player.isOnline()) {
                        sender.sendMessage(playerNotFoundMessage);
                        return true;
                    }
                    StringBuilder builder = new StringBuilder();
                    for (int i = 2; i < args.length; i++) {
                        builder.append(args[i] + " ");
                    }
                    String reason = builder.toString().substring(0, builder.length() - 1);
                    if (reason.length() > 75) {
                        sender.sendMessage(ChatColor.RED + "The length of the reason is too big.");
                        return true;
                    }
                    Alerts.alert(player, reason);
                } else {
                    sendUsage(sender);
                }
            }
            // Returning true for every handled label, even when usage was printed, keeps Bukkit
            // from adding its own usage reply.
            return true;
        }
        // Only another label ends here with false.
        return false;
    }

}
