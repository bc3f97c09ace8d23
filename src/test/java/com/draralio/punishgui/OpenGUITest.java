package com.draralio.punishgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in through the stand-in server's console, as a person would. */
class OpenGUITest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private Main plugin;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, new PrintStream(output, true, "UTF-8"));
        plugin = (Main) server.loadPlugin();
        run("join Staff", "op Staff", "join Bob 127.0.0.5");
    }

    /** Runs console lines and returns what they printed. */
    private String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString("UTF-8");
    }

    /** The config as the next start reads it. */
    private FileConfiguration savedConfig() {
        return new FileConfiguration(new File(folder, "plugins/PunishGUI/config.yml"), null);
    }

    @Test
    void enableSavesTheDefaultsAndPunishOpensTheMenu() throws Exception {
        assertSame(plugin, Main.getInstance());
        assertEquals(plugin.getConfig().getList("chat.severityThree.rules"), savedConfig().getList("chat.severityThree.rules"));
        for (String target : new String[] {"Bob", "Carl"}) {
            String menu = run("Staff /punish " + target + " hacking", "Staff look");
            assertTrue(menu.startsWith("Punish " + target + "\n"), menu);
            assertEquals(1 + 12, menu.split("\n").length, menu);
            assertEquals(27, server.players.get("Staff").getOpenInventory().getSize());
        }
    }
}
