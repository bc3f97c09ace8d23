/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit;

/** A player known by name, online or not. */
public class OfflinePlayer {
    private final String name;

    public OfflinePlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
