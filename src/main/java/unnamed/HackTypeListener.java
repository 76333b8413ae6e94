package unnamed;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.a;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class HackTypeListener implements Listener {

	/**
	 * Applies the same number to every HackType value.
	 */
	private static void setAllHackTypes(Player player, int number){
		for(HackType hackType : HackType.values()){
			a.Ξ(player, hackType, number);
		}
	}

	@EventHandler
	private void onPlayerJoin(PlayerJoinEvent e){
		// Every join applies 40 to all types.
		setAllHackTypes(e.getPlayer(), 40);
	}

	public static void setAllPlayers(int number){
		for(Player player : Bukkit.getOnlinePlayers()){
			setAllHackTypes(player, number);
		}
	}

	public static void setMovementHacks(Player player, int number){
		a.Ξ(player, HackType.Jesus, number);
		a.Ξ(player, HackType.Fly, number);
		a.Ξ(player, HackType.FastFall, number);
		a.Ξ(player, HackType.Speed, number);
		a.Ξ(player, HackType.ElytraMove, number);
		// The key is built from the enum's toString, giving "NoSlowdown=web=protection", and goes
		// through Cooldowns.set rather than a.Ξ.
		Cooldowns.set(player, HackType.NoSlowdown + "=web=protection", number);
	}

}
