/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs this task once the server's clock has moved on by delay ticks (20 a second). */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        // Bukkit returns a BukkitTask here.
        plugin.getServer().schedule(this, delay);
    }
}
