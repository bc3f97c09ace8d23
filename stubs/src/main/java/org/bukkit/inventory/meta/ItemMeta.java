/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/** The name and the lore lines an item shows. */
public class ItemMeta {
    private String displayName;
    private List<String> lore = new ArrayList<>();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    /**
     * Never null here; Bukkit may return null.
     */
    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
