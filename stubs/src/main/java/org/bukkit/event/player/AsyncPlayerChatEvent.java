/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** A chat line; the server shows it to everyone online unless a listener cancels it. */
public class AsyncPlayerChatEvent extends Event {
    private final Player player;

    public AsyncPlayerChatEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
