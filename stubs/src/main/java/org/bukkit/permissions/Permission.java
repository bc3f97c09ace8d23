/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit.permissions;

/** A named permission; like every permission here, only operators have it. */
public class Permission {
    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
