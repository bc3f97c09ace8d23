/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

/** The loaded plug-ins, their permissions and their listeners. */
public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    public void addPermission(Permission perm) {
        if (!permissions.add(perm.getName())) {
            throw new IllegalArgumentException(perm.getName() + " was added twice");
        }
    }

    /**
     * Plugin is ignored; Bukkit refuses a disabled one.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /** Hands the event to every @EventHandler method of the listeners that takes its type. */
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Bukkit logs handler failures and continues; this stub throws.
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e);
                    }
                }
            }
        }
    }
}
