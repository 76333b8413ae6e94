package me.ixsaren.spartan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import me.ixsaren.spartan.api.API;
import me.ixsaren.spartan.system.Enums;
import me.ixsaren.spartan.system.a;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import unnamed.A;
import unnamed.B;
import unnamed.C;
import unnamed.D;
import unnamed.E;
import unnamed.F;
import unnamed.G;
import unnamed.H;
import unnamed.I;
import unnamed.J;
import unnamed.K;
import unnamed.L;
import unnamed.M;
import unnamed.N;
import unnamed.O;
import unnamed.P;
import unnamed.Q;
import unnamed.R;
import unnamed.S;
import unnamed.T;
import unnamed.U;
import unnamed.V;
import unnamed.W;
import unnamed.X;
import unnamed.Y;
import unnamed.Z;
import unnamed.aa;
import unnamed.ab;
import unnamed.ac;
import unnamed.ad;
import unnamed.ae;
import unnamed.af;
import unnamed.ag;
import unnamed.ah;
import unnamed.ai;
import unnamed.aj;
import unnamed.ak;
import unnamed.al;
import unnamed.am;
import unnamed.an;
import unnamed.ao;
import unnamed.ap;
import unnamed.aq;
import unnamed.ar;
import unnamed.as;
import unnamed.at;
import unnamed.au;
import unnamed.av;
import unnamed.aw;
import unnamed.b;
import unnamed.c;
import unnamed.d;
import unnamed.e;
import unnamed.f;
import unnamed.g;
import unnamed.h;
import unnamed.i;
import unnamed.j;
import unnamed.k;
import unnamed.l;
import unnamed.m;
import unnamed.n;
import unnamed.o;
import unnamed.p;
import unnamed.q;
import unnamed.r;
import unnamed.s;
import unnamed.t;
import unnamed.u;
import unnamed.v;
import unnamed.w;
import unnamed.x;
import unnamed.y;
import unnamed.z;

public class Register extends JavaPlugin implements Listener {

    public static Plugin instance;

    // enable plugin
    public void onEnable() {
        // This runs before instance is set, so if it throws, instance stays null and disable()
        // must not be reached.
        loadConfig0();
        // This must come before the else branch, because disable() reads instance.
        instance = this;
        // All four descriptor fields must match. Name and description are compared ignoring case,
        // and the version only by the "Build " prefix. Authors are compared through List.toString,
        // so order and the bracket format matter, and a second author fails the check.
        if (getDescription().getName().equalsIgnoreCase("Spartan")
                && getDescription().getVersion().startsWith("Build ")
                && getDescription().getDescription().equalsIgnoreCase("https://www.spigotmc.org/resources/25638")
                && getDescription().getAuthors().toString().equalsIgnoreCase("[ExampleAuthor]")) {
            Bukkit.getPluginManager().registerEvents(this, this);
            Bukkit.getPluginManager().registerEvents(new ae(), this);
            Bukkit.getPluginManager().registerEvents(new a(), this);
            Bukkit.getPluginManager().registerEvents(new av(), this);
            Bukkit.getPluginManager().registerEvents(new h(), this);
            Bukkit.getPluginManager().registerEvents(new i(), this);
            Bukkit.getPluginManager().registerEvents(new l(), this);
            Bukkit.getPluginManager().registerEvents(new I(), this);
            Bukkit.getPluginManager().registerEvents(new w(), this);
            Bukkit.getPluginManager().registerEvents(new ai(), this);
            Bukkit.getPluginManager().registerEvents(new aj(), this);
            Bukkit.getPluginManager().registerEvents(new k(), this);
            Bukkit.getPluginManager().registerEvents(new D(), this);
            Bukkit.getPluginManager().registerEvents(new ar(), this);
            Bukkit.getPluginManager().registerEvents(new U(), this);
            Bukkit.getPluginManager().registerEvents(new c(), this);
            Bukkit.getPluginManager().registerEvents(new Enums(), this);
            Bukkit.getPluginManager().registerEvents(new aq(), this);
            Bukkit.getPluginManager().registerEvents(new ag(), this);
            Bukkit.getPluginManager().registerEvents(new aw(), this);
            Bukkit.getPluginManager().registerEvents(new O(), this);
            Bukkit.getPluginManager().registerEvents(new API(), this);
            Bukkit.getPluginManager().registerEvents(new G(), this);
            Bukkit.getPluginManager().registerEvents(new am(), this);
            Bukkit.getPluginManager().registerEvents(new j(), this);
            Bukkit.getPluginManager().registerEvents(new E(), this);
            Bukkit.getPluginManager().registerEvents(new ak(), this);
            Bukkit.getPluginManager().registerEvents(new f(), this);
            Bukkit.getPluginManager().registerEvents(new R(), this);
            Bukkit.getPluginManager().registerEvents(new ah(), this);
            Bukkit.getPluginManager().registerEvents(new Z(), this);
            Bukkit.getPluginManager().registerEvents(new aa(), this);
            Bukkit.getPluginManager().registerEvents(new Y(), this);
            Bukkit.getPluginManager().registerEvents(new au(), this);
            Bukkit.getPluginManager().registerEvents(new v(), this);
            Bukkit.getPluginManager().registerEvents(new A(), this);
            Bukkit.getPluginManager().registerEvents(new B(), this);
            Bukkit.getPluginManager().registerEvents(new z(), this);
            Bukkit.getPluginManager().registerEvents(new M(), this);
            Bukkit.getPluginManager().registerEvents(new Q(), this);
            Bukkit.getPluginManager().registerEvents(new P(), this);
            Bukkit.getPluginManager().registerEvents(new K(), this);
            Bukkit.getPluginManager().registerEvents(new ad(), this);
            Bukkit.getPluginManager().registerEvents(new r(), this);
            Bukkit.getPluginManager().registerEvents(new T(), this);
            Bukkit.getPluginManager().registerEvents(new N(), this);
            Bukkit.getPluginManager().registerEvents(new g(), this);
            Bukkit.getPluginManager().registerEvents(new t(), this);
            Bukkit.getPluginManager().registerEvents(new H(), this);
            Bukkit.getPluginManager().registerEvents(new V(), this);
            Bukkit.getPluginManager().registerEvents(new X(), this);
            Bukkit.getPluginManager().registerEvents(new F(), this);
            Bukkit.getPluginManager().registerEvents(new W(), this);
            Bukkit.getPluginManager().registerEvents(new m(), this);
            Bukkit.getPluginManager().registerEvents(new q(), this);
            Bukkit.getPluginManager().registerEvents(new p(), this);
            Bukkit.getPluginManager().registerEvents(new J(), this);
            Bukkit.getPluginManager().registerEvents(new o(), this);
            Bukkit.getPluginManager().registerEvents(new x(), this);
            Bukkit.getPluginManager().registerEvents(new af(), this);
            Bukkit.getPluginManager().registerEvents(new S(), this);
            Bukkit.getPluginManager().registerEvents(new ao(), this);
            Bukkit.getPluginManager().registerEvents(new ab(), this);
            Bukkit.getPluginManager().registerEvents(new at(), this);
            Bukkit.getPluginManager().registerEvents(new s(), this);
            Bukkit.getPluginManager().registerEvents(new al(), this);
            Bukkit.getPluginManager().registerEvents(new as(), this);
            Bukkit.getPluginManager().registerEvents(new L(), this);
            Bukkit.getPluginManager().registerEvents(new e(), this);
            Bukkit.getPluginManager().registerEvents(new d(), this);
            Bukkit.getPluginManager().registerEvents(new u(), this);
            Bukkit.getPluginManager().registerEvents(new n(), this);
            Bukkit.getPluginManager().registerEvents(new C(), this);
            Bukkit.getPluginManager().registerEvents(new ap(), this);
            Bukkit.getPluginManager().registerEvents(new y(), this);
            Bukkit.getPluginManager().registerEvents(new unnamed.a(), this);
            Bukkit.getPluginManager().registerEvents(new an(), this);
            Bukkit.getPluginManager().registerEvents(new ac(), this);
            // getCommand returns null when "spartan" is not declared in plugin.yml, and that would
            // throw here.
            getCommand("spartan").setExecutor(new b());
            // The same call is made again in onDisable.
            c.Ξ();
            S.Ξ(40);
            I.Ξ();
            // The scheduler treats a period of 0 as 1 tick, so these six calls run in this order
            // on the main thread every tick.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    ak.Ξ_3();
                    z.Ξ();
                    H.Ξ();
                    af.Ξ();
                    ar.Ξ();
                    u.Ξ();
                }
            }, 0, 0);
            // At 20 ticks per second, 1200 ticks is one minute. The first run comes on the next
            // tick.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    a.Ξ(true);
                }
            }, 0, 1200);
        } else {
            // Nothing is registered or scheduled on this path.
            disable();
        }
    }

    // disable plugin
    public void onDisable() {
        // onDisable also runs when disable() is called from the failed-check branch, so these
        // calls have to cope with setup never having happened.
        c.Ξ();
        a.Ξ(false);
    }

    /**
     * This needs instance to be set. Calling it before onEnable throws a NullPointerException.
     */
    public static void disable() {
        String name = instance.getDescription().getName();
        Plugin plugin = Bukkit.getPluginManager().getPlugin(name);
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    // asks SpigotMC whether access to this copy has been revoked; network errors are ignored
    private static void loadConfig0() {
        try {
            // Each timeout is 1000 ms, so an unreachable host holds up onEnable on the server
            // thread for about a second per stage.
            URLConnection con = new URL("http://www.spigotmc.org/api/resource.php?user_id=USER_ID&resource_id=25638&nonce=NONCE").openConnection();
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            // Only the first line is read. An empty body gives null, which does not equal "false",
            // so it does not block enabling.
            String response = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
            // The match is exact and case-sensitive. Any other reply, including "FALSE" or extra
            // whitespace, lets enabling continue.
            if ("false".equals(response)) {
                // This is not an IOException, so the catch below does not stop it. It leaves
                // onEnable before instance is assigned.
                throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
            }
        } catch (IOException ignored) {
        }
    }
}
