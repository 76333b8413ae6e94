/*
 * Keeps, for each player, a failure count per check and a per-check suspension, both stored under
 * string keys built from the check name. isDisabled is the gate a check asks before it runs.
 * addViolation bumps the count and hands the report to Alerts. The menu and info screens read
 * getViolations. resetAll clears the counts; the tests show this happens once a minute and on
 * disable.
 */
package me.ixsaren.spartan.system;

import me.ixsaren.spartan.system.Enums.HackType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import unnamed.Alerts;
import unnamed.Cooldowns;
import unnamed.Counters;
import unnamed.TpsMonitor;
import unnamed.Settings;

/**
 * Violations: per-player counts of each check's failures, and the per-player suspensions of a
 * check. Counts live in Counters and suspensions in Cooldowns, both dropped when a player quits.
 */
public class Violations implements Listener {

    /**
     * True when the check must not run for the player now: it is switched off in config.yml, it is
     * suspended for the player, or, where lag matters, the server is lagging.
     */
    public static boolean isDisabled(Player player, HackType hackType, boolean lagMatters) {
        // The three conditions short-circuit in order, so the config lookup always runs, while the
        // TPS query runs only when the check is on, not suspended and lagMatters is true.
        return !Settings.isEnabled(hackType.toString())
                || !Cooldowns.isReady(player, hackType + "=suspended")
                || (lagMatters && TpsMonitor.isLagging());
    }

    /**
     * Suspends the check for the player for so many ticks.
     */
    public static void suspend(Player player, HackType hackType, int ticks) {
        // Uses the same "<check>=suspended" key that isDisabled reads, so the check stays off
        // until Cooldowns reports the key ready; CommandTest shows a 5-tick suspension ending
        // after 5 ticks.
        Cooldowns.set(player, hackType + "=suspended", ticks);
    }

    /**
     * Counts one violation and reports it.
     */
    public static void addViolation(Player player, HackType hackType, String info) {
        // Read-then-write increment: the new count is the current value of "<check>=violations"
        // plus one, so the first failure stores 1 and the alert that follows sees it (the verbose
        // line shows "VL: 1").
        Counters.set(player, hackType + "=violations", getViolations(player, hackType) + 1);
        Alerts.hackFailed(player, hackType, info);
    }

    public static int getViolations(Player player, HackType hackType) {
        return Counters.get(player, hackType + "=violations");
    }

    /**
     * Clears every online player's counts. Players who left were dropped by Counters on quit.
     */
    public static void resetAll(boolean b) {
        // Only online players are visited, and every HackType key is reset for each one, including
        // checks that never counted anything.
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (HackType hackType : HackType.values()) {
                Counters.reset(player, hackType + "=violations");
            }
        }
    }
}
