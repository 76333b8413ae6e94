// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {

    boolean isOnline();

    /** Disconnects the player with the message; PlayerQuitEvent follows. */
    void kickPlayer(String message);

    boolean isSneaking();

    void setSneaking(boolean sneak);

    boolean isSprinting();

    void setSprinting(boolean sprinting);

    boolean isFlying();

    void setFlying(boolean value);

    boolean canSee(Player player);

    @Deprecated
    void hidePlayer(Player player);

    @Deprecated
    void showPlayer(Player player);
}
