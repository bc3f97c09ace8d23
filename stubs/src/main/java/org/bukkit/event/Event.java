/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit.event;

/** An event the server hands to listeners; a listener may cancel it. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
