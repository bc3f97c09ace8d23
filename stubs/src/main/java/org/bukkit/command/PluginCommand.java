/* Stand-in for the Bukkit server API, not the real one: only what PunishGUI calls. */
package org.bukkit.command;

/** A command that plugin.yml declares, run by the executor the plug-in sets. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // With no executor this throws, whereas Bukkit uses the plug-in.
        return executor.onCommand(sender, this, label, args);
    }
}
