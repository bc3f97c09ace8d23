/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** A connected player; what they are sent is printed by the server. */
public class Player extends OfflinePlayer implements CommandSender {
    private final Server server;
    private final InetSocketAddress address;
    private final Inventory inventory = Bukkit.createInventory(null, 36, "Inventory");
    private Inventory openInventory = inventory;
    private boolean op;

    public Player(Server server, String name, InetSocketAddress address) {
        super(name);
        this.server = server;
        this.address = address;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public boolean isOnline() {
        return server.players.get(getName()) == this;
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Operators have every permission, and no one else has any. */
    @Override
    public boolean hasPermission(String name) {
        // The name is ignored, whereas Bukkit also grants non-operators the permissions declared
        // as default true.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.log("[to " + getName() + "] " + message);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The inventory in front of the player: the one opened last, else their own. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = inventory;
    }

    public void kickPlayer(String message) {
        server.players.remove(getName(), this);
        server.log(getName() + " was kicked: " + message);
    }
}
