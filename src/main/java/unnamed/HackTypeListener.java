/*
 * Suspends violation checks for players. Every hack type is suspended for 40 when a player joins,
 * and setAllPlayers does the same for every online player with a chosen number. setMovementHacks
 * covers only the movement types plus a NoSlowdown cooldown. The given number is passed unchanged
 * to Violations.suspend or Cooldowns.set.
 */
package unnamed;

import me.ixsaren.spartan.system.Enums.HackType;
import me.ixsaren.spartan.system.Violations;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class HackTypeListener implements Listener {

	private static void setAllHackTypes(Player player, int number){
		// Iterates all HackType values, so a new enum constant is covered without changes here.
		for(HackType hackType : HackType.values()){
			Violations.suspend(player, hackType, number);
		}
	}

	@EventHandler
	private void onPlayerJoin(PlayerJoinEvent e){
		setAllHackTypes(e.getPlayer(), 40);
	}

	public static void setAllPlayers(int number){
		// Only players online at the moment of the call are affected; later joins get the 40 from
		// onPlayerJoin instead.
		for(Player player : Bukkit.getOnlinePlayers()){
			setAllHackTypes(player, number);
		}
	}

	public static void setMovementHacks(Player player, int number){
		Violations.suspend(player, HackType.Jesus, number);
		Violations.suspend(player, HackType.Fly, number);
		Violations.suspend(player, HackType.FastFall, number);
		Violations.suspend(player, HackType.Speed, number);
		Violations.suspend(player, HackType.ElytraMove, number);
		// The key is built from the enum's toString, giving "NoSlowdown=web=protection", and goes
		// through Cooldowns.set rather than Violations.suspend.
		Cooldowns.set(player, HackType.NoSlowdown + "=web=protection", number);
	}

}
