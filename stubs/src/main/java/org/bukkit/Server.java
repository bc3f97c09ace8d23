/*
 * Stand-in for the Bukkit server API and a Minecraft server, not the real ones: it loads the
 * plug-in that plugin.yml names and runs a console whose lines play the parts of players.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** The online players by name. */
    public final Map<String, Player> players = new LinkedHashMap<>();
    final Map<BanList.Type, BanList> bans = new EnumMap<>(BanList.Type.class);
    final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            log("[to console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    /** Tasks by the tick they fall due at. */
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private final File folder;
    private final PrintStream out;
    private long tick;

    /** A server whose plug-ins keep their data under folder/plugins and that prints to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        bans.put(BanList.Type.NAME, new BanList());
        bans.put(BanList.Type.IP, new BanList());
        Bukkit.server = this;
    }

    /** Loads the plug-in in the working folder, then runs each line of standard input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                server.log("Error: " + e);
            }
        }
    }

    /** Creates the main class that plugin.yml names, gives it its data folder, and enables it. */
    public JavaPlugin loadPlugin() throws Exception {
        // Unlike a real Bukkit server, which loads each plug-in jar from its plugins folder, this
        // stub reads a single plugin.yml from the class path and starts only the plug-in that it
        // names.
        ClassLoader loader = Server.class.getClassLoader();
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        if (declared != null) {
            for (Object command : declared.keySet()) {
                commands.put((String) command, new PluginCommand());
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name));
        pluginManager.getPlugins().add(plugin);
        log("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public void log(String line) {
        out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Unlike Bukkit's scheduler, whose ticks pass in real time at about twenty a second, these
     * ticks advance only on a wait console line, so a due task never runs by itself.
     */
    public void schedule(Runnable task, long delay) {
        tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
    }

    /** Runs a command line without its slash: pardon, pardon-ip, or a plug-in's command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (words[0].equals("pardon") || words[0].equals("pardon-ip")) {
            bans.get(words[0].equals("pardon") ? BanList.Type.NAME : BanList.Type.IP).pardon(args[0]);
            sender.sendMessage("Unbanned " + args[0]);
            return true;
        }
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], args);
    }

    /** Runs one console line; the README lists them. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+", 3);
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "":
                return;
            case "join":
                join(words[1], words.length > 2 ? rest : "127.0.0.1");
                return;
            case "op":
                players.get(words[1]).setOp(true);
                return;
            case "wait":
                // Tasks that fall due within one wait all run before the line returns, earliest
                // tick first.
                tick += Long.parseLong(words[1]);
                while (!tasks.isEmpty() && tasks.firstKey() <= tick) {
                    for (Runnable task : tasks.pollFirstEntry().getValue()) {
                        task.run();
                    }
                }
                return;
            case "bans":
                for (Map.Entry<BanList.Type, BanList> list : bans.entrySet()) {
                    for (Map.Entry<String, BanList.Entry> ban : list.getValue().entries.entrySet()) {
                        log(list.getKey() + " " + ban.getKey() + ": " + ban.getValue());
                    }
                }
                return;
        }
        CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
        if (sender == null || words.length < 2) {
            log("Not a console line, or " + words[0] + " is not online: " + line);
        } else if (words[1].startsWith("/")) {
            dispatchCommand(sender, words[1].substring(1) + " " + rest);
        } else if (words[1].equals("look")) {
            look(((Player) sender).getOpenInventory());
        } else if (words[1].equals("click")) {
            Inventory open = ((Player) sender).getOpenInventory();
            int slot = Integer.parseInt(rest);
            InventoryClickEvent click = slot < open.getSize() ? new InventoryClickEvent((Player) sender, open, slot)
                    : new InventoryClickEvent((Player) sender, ((Player) sender).getInventory(), slot - open.getSize());
            pluginManager.callEvent(click);
            if (click.isCancelled()) {
                log("(click cancelled)");
            }
        } else if (words[1].equals("say")) {
            // The real event is usually fired off the main thread; here it fires on the caller's
            // thread, and its result decides at once whether the line is shown.
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent((Player) sender);
            pluginManager.callEvent(chat);
            if (!chat.isCancelled()) {
                for (Player player : new ArrayList<>(players.values())) {
                    player.sendMessage("<" + words[0] + "> " + rest);
                }
            }
        } else {
            log("Not a console line: " + line);
        }
    }

    private void join(String name, String address) {
        BanList.Entry ban = bans.get(BanList.Type.NAME).getBanEntry(name);
        if (ban == null) {
            ban = bans.get(BanList.Type.IP).getBanEntry(address);
        }
        if (ban != null) {
            log(name + " may not join: " + ban.reason);
            return;
        }
        players.put(name, new Player(this, name, InetSocketAddress.createUnresolved(address, 25565)));
        log(name + " joined from " + address);
    }

    private void look(Inventory inventory) {
        log(inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                log(slot + ": " + item.getType() + ":" + item.getDurability() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
            }
        }
    }
}
