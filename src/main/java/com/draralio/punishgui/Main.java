package com.draralio.punishgui;

import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {
    /**
     * Looks up the loaded plugin instance through Bukkit rather than a stored field.
     */
    public static Main getInstance() {return JavaPlugin.getPlugin(Main.class);}

    public void onEnable() {
        PluginManager pluginManager = this.getServer().getPluginManager();

        //Register all Permissions
        Permission OpenGUIPerm = new Permission("punishgui.opengui");
        pluginManager.addPermission(OpenGUIPerm);

        //Register the command punish, and register all the events in the OpenGUI class
        OpenGUI OpenGUI = new OpenGUI(this);
        // getCommand returns null if "punish" is not declared in plugin.yml, so this line throws
        // on enable without that entry.
        this.getCommand("punish").setExecutor(OpenGUI);
        // The same instance serves as command executor and event listener.
        pluginManager.registerEvents(OpenGUI, this);

        //Copy missing default values into the config and save it
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();

        //Schedule again the end of each timed mute saved before the last stop
        if(this.getConfig().getList("mutedList") != null) {
            for(final Object name : this.getConfig().getList("mutedList")) {
                long mutedUntil = this.getConfig().getLong("mutedUntil."+name);
                if(mutedUntil != 0) {
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            Main.this.getConfig().getList("mutedList").remove(name);
                            Main.this.saveConfig();
                        }
                    }.runTaskLater(this, Math.max(0, (mutedUntil - System.currentTimeMillis()) / 50));
                }
            }
        }
    }
}
