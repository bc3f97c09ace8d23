/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/** The bans of one kind, by target: a player name or an address. */
public class BanList {
    public enum Type { NAME, IP }

    /** One ban: why, until when (null for ever) and by whom. */
    public static class Entry {
        public final String reason;
        public final Date expires;
        public final String source;

        Entry(String reason, Date expires, String source) {
            this.reason = reason;
            this.expires = expires;
            this.source = source;
        }

        @Override
        public String toString() {
            return reason + ", " + (expires == null ? "forever" : "until " + expires) + ", by " + source;
        }
    }

    final Map<String, Entry> entries = new TreeMap<>();

    public void addBan(String target, String reason, Date expires, String source) {
        entries.put(target, new Entry(reason, expires, source));
    }

    /** The ban in force on the target, or null when there is none or it has run out. */
    public Entry getBanEntry(String target) {
        Entry entry = entries.get(target);
        return entry == null || entry.expires == null || entry.expires.after(new Date()) ? entry : null;
    }

    public boolean isBanned(String target) {
        return getBanEntry(target) != null;
    }

    public void pardon(String target) {
        entries.remove(target);
    }
}
