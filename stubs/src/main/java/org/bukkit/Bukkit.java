/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Static access to the running server. */
public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** The online player with exactly this name, or null. */
    public static Player getPlayer(String name) {
        // Unlike Bukkit, no partial or case-blind name match.
        return server.players.get(name);
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return new OfflinePlayer(name);
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    public static BanList getBanList(BanList.Type type) {
        return server.bans.get(type);
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }
}
