/*
 * Builds and sends staff-facing messages about one player. alert fills the alert_command_message
 * template and sends it to every online player holding the alert permission. kick announces the
 * kick either server-wide or to kick_message holders, depending on the broadcast_on_kick setting,
 * writes a log line and echoes a plain line to verbose staff, then kicks with the filled
 * kick_reason template. hackFailed logs a check failure with violation count, ping and TPS, and
 * sends the same details to players with the verbose permission who have switched verbose on
 * through Verbose.
 */
package unnamed;

import me.ixsaren.spartan.Register;
import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Alerts implements Listener {

    public static void alert(Player player, String check) {
        if (player == null || check == null) {
            return;
        }
        // Both {player} and {reason} are replaced in the template read from Messages, so a
        // template lacking either placeholder is sent unchanged in that part.
        String alertCommandMessage = Messages.get("alert_command_message");
        alertCommandMessage = alertCommandMessage.replace("{player}", player.getName()).replace("{reason}", check);
        for (Player players : Bukkit.getOnlinePlayers()) {
            if (PermissionUtils.hasPermission(players, Enums.Permission.alert)) {
                players.sendMessage(alertCommandMessage);
            }
        }
    }

    public static void kick(Player player, String reason) {
        if (player == null) {
            return;
        }
        String version = Register.instance.getDescription().getVersion();
        String KickBroadcastMessage = Messages.get("kick_broadcast_message");
        KickBroadcastMessage = KickBroadcastMessage.replace("{player}", player.getName()).replace("{reason}", reason);
        // With the setting off, only holders of kick_message see the templated announcement; with
        // it on, everyone online does.
        if (!Settings.isEnabled("broadcast_on_kick")) {
            for (Player staff : Bukkit.getOnlinePlayers()) {
                if (PermissionUtils.hasPermission(staff, Enums.Permission.kick_message)) {
                    staff.sendMessage(KickBroadcastMessage);
                }
            }
        } else {
            Bukkit.broadcastMessage(KickBroadcastMessage);
        }
        Log.write("[Spartan " + version + "] " + player.getName() + " was kicked for " + reason);
        for (Player staff : Bukkit.getOnlinePlayers()) {
            if (PermissionUtils.hasPermission(staff, Enums.Permission.verbose)) {
                // The plain line goes only to verbose staff who got no templated message above,
                // that is, when broadcasting is off and they lack kick_message. This keeps such
                // staff from seeing the kick twice.
                if (Verbose.isVerbose(staff) && !Settings.isEnabled("broadcast_on_kick") && !PermissionUtils.hasPermission(staff, Enums.Permission.kick_message)) {
                    staff.sendMessage("§8[§2Spartan§8]§c " + player.getName() + " §7was kicked for §4" + reason);
                }
            }
        }
        String KickReason = Messages.get("kick_reason");
        KickReason = KickReason.replace("{player}", player.getName()).replace("{reason}", reason);
        // The kick comes last, after the announcements and the log line have been sent.
        player.kickPlayer(KickReason);
    }

    public static void hackFailed(Player player, Enums.HackType type, String extraInfo) {
        if (player == null) {
            return;
        }
        //cache string
        String TPS = String.valueOf(TpsMonitor.getTps());
        String version = Register.instance.getDescription().getVersion();
        //keep at most five characters of the TPS value
        if (TPS.length() >= 5) {
            TPS = TPS.substring(0, 5);
        }
        // The two branches send the same log and chat lines, except that a non-null extraInfo adds
        // one more bracketed part at the end.
        if (extraInfo != null) {
            //messages
            Log.write("[Spartan " + version + "] " + player.getName() + " failed " + type.toString() + " (VL: " + Violations.getViolations(player, type) + ") [(Ping: " + PlayerPing.getPing(player) + "ms), (TPS: " + TPS + "), (" + extraInfo + ")]");
            for (Player players : Bukkit.getOnlinePlayers()) {
                if (PermissionUtils.hasPermission(players, Enums.Permission.verbose)) {
                    if (Verbose.isVerbose(players)) {
                        players.sendMessage("§8[§2Spartan§8] §c" + player.getName() + " failed " + type.toString() + " (VL: " + Violations.getViolations(player, type) + ") §8[§7(§fPing: " + PlayerPing.getPing(player) + "ms§7)§8, §7(§fTPS: " + TPS + "§7)§8, §7(§f" + extraInfo + "§7)§8]");
                    }
                }
            }
        } else {
            //messages
            Log.write("[Spartan " + version + "] " + player.getName() + " failed " + type.toString() + " (VL: " + Violations.getViolations(player, type) + ") [(Ping: " + PlayerPing.getPing(player) + "ms), (TPS: " + TPS + ")]");
            for (Player users : Bukkit.getOnlinePlayers()) {
                if (PermissionUtils.hasPermission(users, Enums.Permission.verbose)) {
                    if (Verbose.isVerbose(users)) {
                        users.sendMessage("§8[§2Spartan§8] §c" + player.getName() + " failed " + type.toString() + " (VL: " + Violations.getViolations(player, type) + ") §8[§7(§fPing: " + PlayerPing.getPing(player) + "ms§7)§8, §7(§fTPS: " + TPS + "§7)§8]");
                    }
                }
            }
        }
    }
}
