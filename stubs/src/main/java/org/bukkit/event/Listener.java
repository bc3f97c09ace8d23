/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit.event;

public interface Listener {
}
