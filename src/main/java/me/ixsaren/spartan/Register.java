/*
 * Starts the plugin: onEnable checks a remote revocation flag and the plugin's own description,
 * and only if the description matches does it register every listener, bind the spartan command,
 * write default config and start two repeating main-thread tasks. If the description does not
 * match, the plugin disables itself. Other classes reach the running plugin through the static
 * instance field, which onEnable sets before any registration, and disable() uses it too. Shutdown
 * writes the config defaults again and resets violations.
 */
package me.ixsaren.spartan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import unnamed.Alerts;
import unnamed.AttackAccuracy;
import unnamed.AttackAngle;
import unnamed.AutoRespawnListener;
import unnamed.AverageRotationCheck;
import unnamed.BlacklistUtils;
import unnamed.BlinkListener;
import unnamed.BlockRaytraceCheck;
import unnamed.BlockReachListener;
import unnamed.CombatUtils;
import unnamed.CombinedAimCheck;
import unnamed.ConfigFiles;
import unnamed.ConfigUtils;
import unnamed.Cooldowns;
import unnamed.Counters;
import unnamed.ElytraMoveListener;
import unnamed.EntityRaytraceCheck;
import unnamed.FastBreakListener;
import unnamed.FastFallListener;
import unnamed.FastPlaceListener;
import unnamed.FishingListener;
import unnamed.GhostHandListener;
import unnamed.HackTypeListener;
import unnamed.ImpossibleHitsCheck;
import unnamed.ImpossibleInventoryCheck;
import unnamed.InventoryClickListener;
import unnamed.ItemDropListener;
import unnamed.ItemUtils;
import unnamed.LastAttackLocation;
import unnamed.LiquidsListener;
import unnamed.LocationUtils;
import unnamed.Log;
import unnamed.MathUtils;
import unnamed.Menu;
import unnamed.Messages;
import unnamed.NoFall;
import unnamed.NukerListener;
import unnamed.PacketLocationsCheck;
import unnamed.PermissionUtils;
import unnamed.PlayerInfo;
import unnamed.PlayerPing;
import unnamed.PlayerUtils;
import unnamed.ProductInfo;
import unnamed.RapidHitsCheck;
import unnamed.ServerVersion;
import unnamed.Settings;
import unnamed.SpartanCommand;
import unnamed.TimeUtils;
import unnamed.TimerListener;
import unnamed.Timers;
import unnamed.TpsMonitor;
import unnamed.Verbose;

public class Register extends JavaPlugin implements Listener {

    /**
     * Null until onEnable assigns it. disable() reads it, so disable() must not be called before
     * onEnable has run.
     */
    public static Plugin instance;

    // enable plugin
    public void onEnable() {
        // Runs before instance is set and before any registration. If it throws, the exception
        // leaves onEnable at once, so no listener, command or task is set up.
        loadConfig0();
        instance = this;
        // All four fields come from the plugin's own description and all must match; the authors
        // list is compared through its toString form, so a one-author list must print as that
        // exact bracketed name. Any mismatch falls through to disable().
        if (getDescription().getName().equalsIgnoreCase("Spartan")
                && getDescription().getVersion().startsWith("Build ")
                && getDescription().getDescription().equalsIgnoreCase("https://www.spigotmc.org/resources/25638")
                && getDescription().getAuthors().toString().equalsIgnoreCase("[ExampleAuthor]")) {
            Bukkit.getPluginManager().registerEvents(this, this);
            Bukkit.getPluginManager().registerEvents(new Enums(), this);
            Bukkit.getPluginManager().registerEvents(new Violations(), this);
            Bukkit.getPluginManager().registerEvents(new ServerVersion(), this);
            Bukkit.getPluginManager().registerEvents(new Log(), this);
            Bukkit.getPluginManager().registerEvents(new ConfigFiles(), this);
            Bukkit.getPluginManager().registerEvents(new Messages(), this);
            Bukkit.getPluginManager().registerEvents(new Settings(), this);
            Bukkit.getPluginManager().registerEvents(new Alerts(), this);
            Bukkit.getPluginManager().registerEvents(new BlacklistUtils(), this);
            Bukkit.getPluginManager().registerEvents(new CombatUtils(), this);
            Bukkit.getPluginManager().registerEvents(new ConfigUtils(), this);
            Bukkit.getPluginManager().registerEvents(new Cooldowns(), this);
            Bukkit.getPluginManager().registerEvents(new Counters(), this);
            Bukkit.getPluginManager().registerEvents(new ItemUtils(), this);
            Bukkit.getPluginManager().registerEvents(new LocationUtils(), this);
            Bukkit.getPluginManager().registerEvents(new MathUtils(), this);
            Bukkit.getPluginManager().registerEvents(new PermissionUtils(), this);
            Bukkit.getPluginManager().registerEvents(new PlayerPing(), this);
            Bukkit.getPluginManager().registerEvents(new PlayerUtils(), this);
            Bukkit.getPluginManager().registerEvents(new ProductInfo(), this);
            Bukkit.getPluginManager().registerEvents(new TimeUtils(), this);
            Bukkit.getPluginManager().registerEvents(new Timers(), this);
            Bukkit.getPluginManager().registerEvents(new TpsMonitor(), this);
            Bukkit.getPluginManager().registerEvents(new Verbose(), this);
            Bukkit.getPluginManager().registerEvents(new HackTypeListener(), this);
            Bukkit.getPluginManager().registerEvents(new FishingListener(), this);
            Bukkit.getPluginManager().registerEvents(new AutoRespawnListener(), this);
            Bukkit.getPluginManager().registerEvents(new BlinkListener(), this);
            Bukkit.getPluginManager().registerEvents(new BlockReachListener(), this);
            Bukkit.getPluginManager().registerEvents(new ElytraMoveListener(), this);
            Bukkit.getPluginManager().registerEvents(new FastBreakListener(), this);
            Bukkit.getPluginManager().registerEvents(new FastFallListener(), this);
            Bukkit.getPluginManager().registerEvents(new FastPlaceListener(), this);
            Bukkit.getPluginManager().registerEvents(new GhostHandListener(), this);
            Bukkit.getPluginManager().registerEvents(new ImpossibleInventoryCheck(), this);
            Bukkit.getPluginManager().registerEvents(new InventoryClickListener(), this);
            Bukkit.getPluginManager().registerEvents(new ItemDropListener(), this);
            Bukkit.getPluginManager().registerEvents(new LiquidsListener(), this);
            Bukkit.getPluginManager().registerEvents(new NoFall(), this);
            Bukkit.getPluginManager().registerEvents(new NukerListener(), this);
            // The listeners are registered in turn, so a listener that throws while being built
            // stops every registration after it.
            Bukkit.getPluginManager().registerEvents(new TimerListener(), this);
            // Handlers of one priority run in this order: AttackAccuracy and AttackAngle
            // record a hit before CombinedAimCheck reads them, and LastAttackLocation records it
            // after, so that the pitch change is measured from the previous hit.
            Bukkit.getPluginManager().registerEvents(new AttackAccuracy(), this);
            Bukkit.getPluginManager().registerEvents(new AttackAngle(), this);
            Bukkit.getPluginManager().registerEvents(new AverageRotationCheck(), this);
            Bukkit.getPluginManager().registerEvents(new CombinedAimCheck(), this);
            Bukkit.getPluginManager().registerEvents(new LastAttackLocation(), this);
            Bukkit.getPluginManager().registerEvents(new BlockRaytraceCheck(), this);
            Bukkit.getPluginManager().registerEvents(new EntityRaytraceCheck(), this);
            Bukkit.getPluginManager().registerEvents(new ImpossibleHitsCheck(), this);
            Bukkit.getPluginManager().registerEvents(new PacketLocationsCheck(), this);
            Bukkit.getPluginManager().registerEvents(new RapidHitsCheck(), this);
            Bukkit.getPluginManager().registerEvents(new Menu(), this);
            Bukkit.getPluginManager().registerEvents(new PlayerInfo(), this);
            // getCommand returns the command only if the plugin description declares it.
            getCommand("spartan").setExecutor(new SpartanCommand());
            // Runs after every listener is registered, and runs again in onDisable.
            ConfigFiles.writeDefaults();
            HackTypeListener.setAllPlayers(40);
            // The scheduler treats a period of 0 as 1 tick, so these five calls run in this order
            // on the main thread every tick.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    TpsMonitor.tick();
                    BlinkListener.updateLocations();
                    PacketLocationsCheck.updateAll();
                    PlayerUtils.update();
                    Cooldowns.tick();
                }
            }, 0, 0);
            // A delay of 0 and a period of 1200 ticks means the first reset runs on the next tick
            // and then about once a minute at the normal 20 ticks per second.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    Violations.resetAll(true);
                }
            }, 0, 1200);
        } else {
            // Disabling here also makes Bukkit call onDisable, so writeDefaults and
            // resetAll(false) run even though nothing above was registered.
            disable();
        }
    }

    // disable plugin
    public void onDisable() {
        // Bukkit calls this on every disable, including the one started by disable() when the
        // description check fails.
        ConfigFiles.writeDefaults();
        // Passes false where the minute task passes true, so shutdown uses the other mode of the
        // same reset.
        Violations.resetAll(false);
    }

    /**
     * Looks the plugin up by its description name instead of passing instance directly; both give
     * the same registered plugin when the name is known to the plugin manager.
     */
    public static void disable() {
        String name = instance.getDescription().getName();
        Plugin plugin = Bukkit.getPluginManager().getPlugin(name);
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    // asks SpigotMC whether access to this copy has been revoked; network errors are ignored
    private static void loadConfig0() {
        try {
            // Builds the query URL from a fixed string. A MalformedURLException here is an
            // IOException and is dropped by the catch below.
            URLConnection con = new URL("http://www.spigotmc.org/api/resource.php?user_id=USER_ID&resource_id=25638&nonce=NONCE").openConnection();
            // The connect and read limits are one second each, so an unreachable host delays
            // enabling by about that much per stage instead of blocking the server.
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            // Only the first line of the reply is read. An empty body gives null, which does not
            // equal "false", so loading carries on.
            String response = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
            // Only the exact lowercase reply "false" stops startup; any other text, including
            // "False" or extra spaces, lets it continue.
            if ("false".equals(response)) {
                // A RuntimeException is not an IOException, so the catch below does not stop it
                // and it leaves onEnable.
                throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
            }
        } catch (IOException ignored) {
        }
    }
}
