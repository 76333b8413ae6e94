// Stand-in for the Bukkit server (see README.md): the host's side, doing its work for the plug-in, the start and the tests.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * An online player. move and attack play what the server does with a client's move and hit.
 */
public class CraftPlayer extends CraftLivingEntity implements Player {

    /** The connection's side of the player; ping is in milliseconds. */
    public static final class Handle {
        /**
         * Stays 0 unless set; the server measures it from the connection.
         */
        public int ping;
    }

    private final CraftServer server;
    private final String name;
    private final Handle handle = new Handle();
    private final List<String> messages = new ArrayList<>();
    private final HashMap<String, Boolean> permissions = new HashMap<>();
    private final Set<Player> hidden = new HashSet<>();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private final InventoryView ownView = new CraftInventoryView(this, new CraftInventory(5, "Crafting"), inventory);
    private InventoryView view = ownView;
    private ItemStack cursor = new ItemStack(Material.AIR);
    private boolean online = true;
    private boolean op;
    private boolean teleported;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;
    private boolean sprinting;
    private boolean flying;
    private boolean sleeping;

    public CraftPlayer(CraftServer server, String name, Location location) {
        super(location);
        this.server = server;
        this.name = name;
    }

    public Handle getHandle() {
        return handle;
    }

    /**
     * A move sent by the client: PlayerMoveEvent, then the player stands at the destination,
     * unless a handler cancelled the move (back to the start) or teleported the player.
     */
    public PlayerMoveEvent move(Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to.clone());
        teleported = false;
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            teleport(event.getFrom());
        } else if (!teleported) {
            setLocation(event.getTo());
        }
        return event;
    }

    /**
     * A melee hit: EntityDamageByEntityEvent, then the damage unless a handler cancelled it.
     */
    public EntityDamageByEntityEvent attack(Entity target, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, target, DamageCause.ENTITY_ATTACK, damage);
        Bukkit.getPluginManager().callEvent(event);
        // Health may fall below zero and no death event follows; the server keeps health at zero
        // or above and fires the death event.
        if (!event.isCancelled() && target instanceof Damageable) {
            ((Damageable) target).setHealth(((Damageable) target).getHealth() - damage);
        }
        return event;
    }

    @Override
    public boolean teleport(Location location) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone());
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        setLocation(event.getTo());
        teleported = true;
        return true;
    }

    @Override
    public void remove() {
        super.remove();
        online = false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print(name, message);
    }

    /** What the player was sent, a kick's message included, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    /** An explicit setting wins; otherwise operators hold every permission. */
    @Override
    public boolean hasPermission(String permission) {
        // Defaults registered with a permission are not consulted, unlike the server's
        // PermissibleBase, which also grants default-true permissions to non-operators.
        Boolean value = permissions.get(permission);
        return value != null ? value : op;
    }

    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void kickPlayer(String message) {
        sendMessage(message);
        server.quit(this);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    /**
     * No InventoryOpenEvent or InventoryCloseEvent is fired here, unlike the server, and the
     * previous view is simply replaced.
     */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        view = new CraftInventoryView(this, inventory, this.inventory);
        return view;
    }

    @Override
    public void closeInventory() {
        view = ownView;
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * Just stores the mode; the server fires PlayerGameModeChangeEvent first and keeps the old
     * mode if it is cancelled.
     */
    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    /**
     * Any value is taken here; CraftBukkit throws IllegalArgumentException when flying is turned
     * on while flight is not allowed.
     */
    @Override
    public void setFlying(boolean value) {
        flying = value;
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }

    @Override
    public void hidePlayer(Player player) {
        hidden.add(player);
    }

    @Override
    public void showPlayer(Player player) {
        hidden.remove(player);
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
