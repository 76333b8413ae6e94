// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
