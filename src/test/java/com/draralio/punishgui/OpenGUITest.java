package com.draralio.punishgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in through the stand-in server's console, as a person would. */
class OpenGUITest {
    /**
     * One hour in milliseconds, 3,600,000, for checking ban expiry dates.
     */
    private static final long HOUR = 1000L * 60 * 60;
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private Main plugin;
    private BanList nameBans;
    private BanList ipBans;

    @BeforeEach
    void start() throws Exception {
        // Autoflush with UTF-8 lets run decode the ChatColor section signs in the captured text.
        server = new Server(folder, new PrintStream(output, true, "UTF-8"));
        plugin = (Main) server.loadPlugin();
        // Bob's explicit address gives the IP-ban test an address to match against a later join.
        run("join Staff", "op Staff", "join Bob 127.0.0.5");
        nameBans = Bukkit.getBanList(BanList.Type.NAME);
        ipBans = Bukkit.getBanList(BanList.Type.IP);
    }

    /** Runs console lines and returns what they printed. */
    private String run(String... lines) throws Exception {
        // Clearing first makes each call return only what its own lines printed.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString("UTF-8");
    }

    /** The config as the next start reads it. */
    private FileConfiguration savedConfig() {
        // A fresh read with no defaults shows only what the plug-in actually wrote to disk.
        return new FileConfiguration(new File(folder, "plugins/PunishGUI/config.yml"), null);
    }

    @Test
    void enableSavesTheDefaultsAndPunishOpensTheMenu() throws Exception {
        assertSame(plugin, Main.getInstance());
        assertEquals(plugin.getConfig().getList("chat.severityThree.rules"), savedConfig().getList("chat.severityThree.rules"));
        for (String target : new String[] {"Bob", "Carl"}) {
            String menu = run("Staff /punish " + target + " hacking", "Staff look");
            assertTrue(menu.startsWith("Punish " + target + "\n"), menu);
            // The title line plus one line for each filled slot, since look skips empty slots, so
            // the menu holds 12 items.
            assertEquals(1 + 12, menu.split("\n").length, menu);
            assertEquals(27, server.players.get("Staff").getOpenInventory().getSize());
        }
    }

    @Test
    void punishAnswersOnlyStaffWithATargetAndAReason() throws Exception {
        for (String args : new String[] {"", " Bob", " Bob two words"}) {
            // Zero, one and three arguments all get the usage line; only exactly a target and a
            // one-word reason open the menu.
            assertTrue(run("Staff /punish" + args).endsWith("/punish <username> <reason>\n"), args);
        }
        assertEquals("[to Bob] " + ChatColor.DARK_RED + "No permission.\n", run("Bob /punish Staff hacking"));
        // Nothing is printed for the console, and the next line checks that Staff's open inventory
        // is still their own rather than a menu.
        assertEquals("", run("console /punish Bob hacking"));
        assertEquals("Inventory", server.players.get("Staff").getOpenInventory().getTitle());
    }

    @Test
    void warnTellsAnOnlineTargetAndRefusesAnOfflineOne() throws Exception {
        // Slots 1 and 3 both warn, so each is checked against the same messages.
        for (String slot : new String[] {"1", "3"}) {
            String out = run("Staff /punish Bob spam", "Staff click " + slot);
            assertTrue(out.contains("[to Bob] " + ChatColor.DARK_RED + "WARNING") && out.contains("reason: " + ChatColor.GOLD + "spam."), out);
            assertTrue(out.contains("[to Staff] " + ChatColor.DARK_AQUA + "Bob has recieved a warning"), out);
        }
        // Carl never joined, so Bukkit.getPlayer finds no online player for him.
        assertTrue(run("Staff /punish Carl spam", "Staff click 1").contains("You cannot warn offline players!"));
    }

    @Test
    void bansKeepTheTargetOut() throws Exception {
        long now = System.currentTimeMillis();
        // Slot 10 is the 48-hour ban; the kick removes Bob, so his rejoin is refused with the ban
        // reason.
        String out = run("Staff /punish Bob hacking", "Staff click 10", "join Bob");
        BanList.Entry ban = nameBans.getBanEntry("Bob");
        assertEquals(ChatColor.RED + "You have been banned from the server for 48 hours for reason: hacking", ban.reason);
        assertEquals("Staff", ban.source);
        // A one-minute tolerance, because now is read before the ban is made.
        assertEquals(now + 48 * HOUR, ban.expires.getTime(), 60000);
        assertTrue(out.contains("Bob was kicked: " + ban.reason) && out.contains("Bob may not join: " + ban.reason), out);

        // An online target from an earlier /punish is not carried over to an offline one.
        run("join Dave", "Staff /punish Dave hacking", "Staff /punish Carl hacking", "Staff click 19");
        assertTrue(nameBans.getBanEntry("Carl").reason.endsWith("for 14 days for reason: hacking"));
        assertEquals(now + 14 * 24 * HOUR, nameBans.getBanEntry("Carl").expires.getTime(), 60000);
        // Dave was only the target of the earlier, unclicked menu.
        assertFalse(nameBans.isBanned("Dave"));

        out = run("Staff /punish Dave hacking", "Staff click 15");
        // Slot 15 bans with a null expiry, which the ban list treats as never running out.
        assertNull(nameBans.getBanEntry("Dave").expires);
        assertTrue(out.contains("Dave was kicked"), out);
    }

    @Test
    void ipBanBansTheAddressAndTheNameOfAnOnlineTarget() throws Exception {
        String out = run("Staff /punish Bob hacking", "Staff click 16", "join Bobby 127.0.0.5");
        assertTrue(ipBans.isBanned("127.0.0.5") && nameBans.isBanned("Bob"));
        // Bobby joins from Bob's address, so only the IP ban can turn him away.
        assertTrue(out.contains("Bob was kicked") && out.contains("Bobby may not join"), out);
        assertTrue(run("Staff /punish Carl hacking", "Staff click 16").contains("You cannot IP ban offline players!"));
    }

    @Test
    void mutesSilenceTheTargetUntilTheyRunOut() throws Exception {
        // Slot 12 mutes for 48 hours, slot 21 for 14 days and slot 14 for good, in the order the
        // saved list then shows.
        run("join Dave", "join Eve", "Staff /punish Bob spam", "Staff click 12", "Staff /punish Dave spam", "Staff click 21",
                "Staff /punish Eve spam", "Staff click 14");
        assertEquals(Arrays.asList("Bob", "Dave", "Eve"), savedConfig().getList("mutedList"));
        String chat = run("Bob say hi", "Staff say hello");
        assertTrue(chat.startsWith("[to Bob] " + ChatColor.DARK_RED + "You are still muted!\n[to Staff] <Staff> hello"), chat);
        assertFalse(chat.contains("<Bob>"), chat);

        // 20 ticks a second over 48 hours is 3,456,000 ticks, enough to end Bob's mute.
        assertTrue(run("wait " + 20 * 60 * 60 * 48).contains("[to Bob] " + ChatColor.GREEN + "You are now unmuted"));
        assertTrue(run("Bob say hi").contains("[to Staff] <Bob> hi"));
        assertEquals(Arrays.asList("Dave", "Eve"), savedConfig().getList("mutedList"));
        // 24,192,000 more ticks is 14 days, so Dave's mute, which started at the same moment as
        // Bob's, has run out too.
        assertTrue(run("wait " + 20 * 60 * 60 * 24 * 14, "Dave say hi").contains("[to Staff] <Dave> hi"));
        assertEquals(Arrays.asList("Eve"), savedConfig().getList("mutedList"));
        assertTrue(run("Eve say hi").contains("You are still muted!"));
        assertTrue(run("Staff /punish Carl spam", "Staff click 12").contains("You cannot mute offline players!"));

        // A timed mute still runs out after a restart; permanent ones stay, even Dave's after his timed one.
        run("Staff /punish Bob spam", "Staff click 21", "Staff /punish Dave spam", "Staff click 14");
        // The new server keeps the folder but has no players and none of the old server's
        // scheduled tasks, so Bob must rejoin, and his mute can end only through what the plug-in
        // saved.
        server = new Server(folder, new PrintStream(output, true, "UTF-8"));
        server.loadPlugin();
        assertTrue(run("join Bob", "wait " + 20 * 60 * 60 * 24 * 14, "Bob say hi").contains("<Bob> hi"));
        // Dave's permanent mute goes after Eve's because his timed entry was already removed.
        assertEquals(Arrays.asList("Eve", "Dave"), savedConfig().getList("mutedList"));
    }

    @Test
    void clearLiftsBansAndMutesOfOnlineAndOfflineTargets() throws Exception {
        // These bans are put in directly with no expiry while Bob stays online, so the clear has
        // something to lift.
        nameBans.addBan("Bob", "hacking", null, "Staff");
        ipBans.addBan("127.0.0.5", "hacking", null, "Staff");
        String out = run("Staff /punish Bob spam", "Staff click 14", "Staff /punish Bob sorry", "Staff click 26");
        // Clearing runs pardon, then pardon-ip, as the console, and only then unmutes.
        assertTrue(out.contains("[to console] Unbanned Bob\n[to console] Unbanned 127.0.0.5\n[to Bob] " + ChatColor.GREEN + "You are now unmuted"), out);
        assertTrue(out.contains("[to Staff] " + ChatColor.GREEN + "Punishments cleared from Bob"), out);
        assertFalse(nameBans.isBanned("Bob") || ipBans.isBanned("127.0.0.5"));
        assertTrue(run("Bob say hi").contains("<Bob> hi"));
        assertEquals(Collections.emptyList(), savedConfig().getList("mutedList"));

        // Carl is muted, then banned, which kicks him; the clear has to work on him offline before
        // he can rejoin and chat.
        out = run("join Carl", "Staff /punish Carl spam", "Staff click 14", "Staff /punish Carl cheating", "Staff click 15",
                "Staff /punish Carl sorry", "Staff click 26", "join Carl", "Carl say hi");
        assertTrue(out.contains("Punishments cleared from Carl") && out.contains("[to Staff] <Carl> hi"), out);
        assertEquals(Collections.emptyList(), savedConfig().getList("mutedList"));
    }

    @Test
    void theMenuActsOnceAndOnlyOnItsOwnActionSlots() throws Exception {
        String out = run("Staff /punish Carl spam", "Staff click 1", "Staff click 15");
        // After the warn is refused, a second click on the same menu only prints the error and is
        // cancelled; the check below shows it banned no one.
        assertTrue(out.endsWith("An unknown error occured. Contact ExampleDev with logs.\n(click cancelled)\n"), out);
        // Slots 0 and 2 hold no action, so the click is only cancelled.
        assertEquals("(click cancelled)\n(click cancelled)\n", run("Staff /punish Bob spam", "Staff click 0", "Staff click 2"));
        // Bob's own slot 15, and the staff member's own slot 10 below the menu.
        assertEquals("", run("Bob click 15", "Staff /punish Bob spam", "Staff click 37"));
        assertFalse(nameBans.isBanned("Bob") || nameBans.isBanned("Carl"));
    }
}
