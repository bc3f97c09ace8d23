/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit;

public enum Material {
    IRON_AXE, STAINED_CLAY, NAME_TAG, REDSTONE_BLOCK, TORCH
}
