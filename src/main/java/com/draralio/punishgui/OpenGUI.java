/*
 * Lets staff punish a player by name through a 27-slot chest menu, and enforces mutes in chat. The
 * /punish command records the target, the one-word reason and the menu it built in shared fields.
 * onClick reads those fields when a slot in that menu is clicked, applies the chosen warning, ban,
 * mute or pardon, and clears the target. Mutes are stored as player names in the plugin config's
 * mutedList, and onPlayerChat cancels chat from any listed name. A click only works after a
 * /punish has filled the fields, and each action can be applied once per command.
 */
package com.draralio.punishgui;

import java.util.ArrayList;
import java.util.Date;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * A single instance serves as both the /punish executor and the event listener, so the command and
 * the click handler see the same fields.
 */
public class OpenGUI implements CommandExecutor, Listener {
	
	/**
	 * Reason text from the last /punish; it is added to every warning, ban and mute message sent
	 * from the menu.
	 */
	public String banReason = "";
	/**
	 * Target when they were online at /punish time. If it is non-null, every action takes its
	 * online branch, whatever offlineBannedPlayer holds.
	 */
	public Player bannedPlayer = null;
	/**
	 * Target looked up by name when no online player matched; it is used only while bannedPlayer
	 * is null.
	 */
	public OfflinePlayer offlineBannedPlayer = null;
	
	/**
	 * Plugin instance, used for the config, for saving it, and as the owner of scheduled unmute
	 * tasks.
	 */
	private Main instance;
	
	/**
	 * Menu built by the most recent /punish; a newer command replaces it, and after that clicks in
	 * an older menu are ignored.
	 */
	private Inventory punishInventory = null;
	
	public OpenGUI(Main instance) {
		this.instance = instance;
	}
	
	/**
	 * Working copy of the config's mutedList. It is replaced by the config's own list object
	 * whenever that key exists.
	 */
	public ArrayList<String> mutedList = new ArrayList<>();
	
	/**
	 * Accepts exactly two arguments, a name and a reason. Any other count prints the usage text
	 * and returns false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[]args) {
		// Reloads the muted list from config on every command, so the field follows the saved
		// state before any click.
		if (instance.getConfig().getList("mutedList") != null){
			mutedList = (ArrayList<String>)instance.getConfig().getList("mutedList");
		}
		
		// Console and other non-player senders can't open an inventory, so they get no menu and no
		// message.
		if(!(sender instanceof Player)) {
			return false;
		}
		else {
			// Permission gate for opening the menu; without it the sender only gets the refusal
			// message.
			if(!sender.hasPermission("punishgui.opengui")) {
				sender.sendMessage(ChatColor.DARK_RED+"No permission.");
				return false;
			}
			else {
				Player player = (Player)sender;
				// With no arguments there is no target name, so only the usage lines are shown.
				if(args.length == 0) {
					player.sendMessage(ChatColor.DARK_AQUA+"PunishGUI made by ExampleDev.");
					player.sendMessage(ChatColor.DARK_AQUA+"/punish <username> <reason>");
					return false;
				}
				else if(args.length == 1) {
					player.sendMessage(ChatColor.DARK_AQUA+"PunishGUI made by ExampleDev.");
					player.sendMessage(ChatColor.DARK_AQUA+"/punish <username> <reason>");
					return false;
				} else if(args.length == 2){
					// A null result means no online player matched the name, so the target is
					// resolved as an offline player instead.
					if(Bukkit.getPlayer(args[0])==null) {
						offlineBannedPlayer = Bukkit.getOfflinePlayer(args[0]);
						// Clearing bannedPlayer is what sends later clicks down the offline
						// branches; otherwise a target left over from an earlier command would be
						// punished.
						bannedPlayer = null;
					}
					else {
						// offlineBannedPlayer keeps any older value here, but that is harmless
						// because onClick checks bannedPlayer first.
						bannedPlayer = Bukkit.getPlayer(args[0]);
					}
					
					//Declare GUI contents
					Inventory punishGUI = Bukkit.createInventory(null, 27, "Punish "+args[0]);
					// Kept so onClick can tell this menu apart from every other inventory.
					punishInventory = punishGUI;
					
					//Open GUI
					player.openInventory(punishGUI);
					
					//Hack/mod offense symbol
					ItemStack modsSymbol = new ItemStack(Material.IRON_AXE, 1);
					// Header icon for the hack column; clicks on it are only cancelled.
					ItemMeta modsSymbolMeta = modsSymbol.getItemMeta();
					modsSymbolMeta.setDisplayName(ChatColor.DARK_GRAY+"Illegal Mods (Hacks)");
					modsSymbol.setItemMeta(modsSymbolMeta);
					
					//Mods 1 (Warning)
					ItemStack mods1 = new ItemStack(Material.STAINED_CLAY, 1);
					ItemMeta mods1Meta = mods1.getItemMeta();
					// The data value chooses the clay variant. Each severity uses the same value
					// in both columns: 5 for warnings, 4 for 48 hours, 1 for 14 days and 14 for
					// permanent.
					mods1.setDurability((short)5);
					mods1Meta.setDisplayName(ChatColor.GREEN+"Warning");
					ArrayList<String> mods1Lore = new ArrayList<>();
					// The rules and itemLore config lists are read without a null check. If either
					// key is missing, the loop below throws and the opened menu stays empty.
					ArrayList<String> mods1rules = (ArrayList<String>)instance.getConfig().getList("mods.severityOne.rules");
					// The lore shows the itemLore lines first, then the rules lines, and '&'
					// colour codes in both are turned into chat colours.
					for(String s : (ArrayList<String>)instance.getConfig().getList("mods.severityOne.itemLore")) {
						mods1Lore.add(ChatColor.translateAlternateColorCodes('&', s));
					}
					// Rules text is display only; clicks never read it.
					for(String st : mods1rules) {
						mods1Lore.add(ChatColor.translateAlternateColorCodes('&', st));
					}
					mods1Meta.setLore(mods1Lore);
					mods1.setItemMeta(mods1Meta);
					
					//Mods 2 (48hr ban)
					ItemStack mods2 = new ItemStack(Material.STAINED_CLAY, 1);
					ItemMeta mods2Meta = mods2.getItemMeta();
					mods2.setDurability((short)4);
					mods2Meta.setDisplayName(ChatColor.YELLOW+"48 hour ban");
					ArrayList<String> mods2Lore = new ArrayList<>();
					// Same lore build as severity one, read from the severityTwo keys.
					ArrayList<String> mods2rules = (ArrayList<String>)instance.getConfig().getList("mods.severityTwo.rules");
					for(String s : (ArrayList<String>)instance.getConfig().getList("mods.severityTwo.itemLore")) {
						mods2Lore.add(ChatColor.translateAlternateColorCodes('&', s));
					}
					for(String st : mods2rules) {
						mods2Lore.add(ChatColor.translateAlternateColorCodes('&', st));
					}
					mods2Meta.setLore(mods2Lore);
					mods2.setItemMeta(mods2Meta);
					
					//Mods 3 (14day ban)
					ItemStack mods3 = new ItemStack(Material.STAINED_CLAY, 1);
					ItemMeta mods3Meta = mods3.getItemMeta();
					mods3.setDurability((short)1);
					mods3Meta.setDisplayName(ChatColor.RED+"14 day ban");
					ArrayList<String> mods3Lore = new ArrayList<>();
					// Same lore build, read from the severityThree keys.
					ArrayList<String> mods3rules = (ArrayList<String>)instance.getConfig().getList("mods.severityThree.rules");
					for(String s : (ArrayList<String>)instance.getConfig().getList("mods.severityThree.itemLore")) {
						mods3Lore.add(ChatColor.translateAlternateColorCodes('&', s));
					}
					for(String st : mods3rules) {
						mods3Lore.add(ChatColor.translateAlternateColorCodes('&', st));
					}
					mods3Meta.setLore(mods3Lore);
					mods3.setItemMeta(mods3Meta);
					
					//Chat offense symbol
					ItemStack chatSymbol = new ItemStack(Material.NAME_TAG, 1);
					// Header icon for the chat column; clicks on it are only cancelled.
					ItemMeta chatSymbolMeta = chatSymbol.getItemMeta();
					chatSymbolMeta.setDisplayName(ChatColor.DARK_GRAY+"Chat offenses (Disrespect, advertising, etc)");
					chatSymbol.setItemMeta(chatSymbolMeta);
					
					//Chat1 (Warning)
					ItemStack chat1 = new ItemStack(Material.STAINED_CLAY, 1);
					ItemMeta chat1Meta = chat1.getItemMeta();
					chat1.setDurability((short)5);
					chat1Meta.setDisplayName(ChatColor.GREEN+"Warning");
					ArrayList<String> chat1Lore = new ArrayList<>();
					// Chat severities read their lore from the chat.* keys instead of mods.*.
					ArrayList<String> chat1rules = (ArrayList<String>)instance.getConfig().getList("chat.severityOne.rules");
					for(String s : (ArrayList<String>)instance.getConfig().getList("chat.severityOne.itemLore")) {
						chat1Lore.add(ChatColor.translateAlternateColorCodes('&', s));
					}
					for(String st : chat1rules) {
						chat1Lore.add(ChatColor.translateAlternateColorCodes('&', st));
					}
					chat1Meta.setLore(chat1Lore);
					chat1.setItemMeta(chat1Meta);
					
					//Chat2 (48hr mute)
					ItemStack chat2 = new ItemStack(Material.STAINED_CLAY, 1);
					ItemMeta chat2Meta = chat2.getItemMeta();
					chat2.setDurability((short)4);
					chat2Meta.setDisplayName(ChatColor.YELLOW+"48 hour mute");
					ArrayList<String> chat2Lore = new ArrayList<>();
					ArrayList<String> chat2rules = (ArrayList<String>)instance.getConfig().getList("chat.severityTwo.rules");
					for(String s : (ArrayList<String>)instance.getConfig().getList("chat.severityTwo.itemLore")) {
						chat2Lore.add(ChatColor.translateAlternateColorCodes('&', s));
					}
					for(String st : chat2rules) {
						chat2Lore.add(ChatColor.translateAlternateColorCodes('&', st));
					}
					chat2Meta.setLore(chat2Lore);
					chat2.setItemMeta(chat2Meta);
					
					//Chat3 (14day mute)
					ItemStack chat3 = new ItemStack(Material.STAINED_CLAY, 1);
					ItemMeta chat3Meta = chat3.getItemMeta();
					chat3.setDurability((short)1);
					chat3Meta.setDisplayName(ChatColor.RED+"14 day mute");
					ArrayList<String> chat3Lore = new ArrayList<>();
					ArrayList<String> chat3rules = (ArrayList<String>)instance.getConfig().getList("chat.severityThree.rules");
					for(String s : (ArrayList<String>)instance.getConfig().getList("chat.severityThree.itemLore")) {
						chat3Lore.add(ChatColor.translateAlternateColorCodes('&', s));
					}
					for(String st : chat3rules) {
						chat3Lore.add(ChatColor.translateAlternateColorCodes('&', st));
					}
					chat3Meta.setLore(chat3Lore);
					chat3.setItemMeta(chat3Meta);
					
					//Chat Permanent
					ItemStack chatPerm = new ItemStack(Material.STAINED_CLAY, 1);
					ItemMeta chatPermMeta = chatPerm.getItemMeta();
					chatPerm.setDurability((short)14);
					chatPermMeta.setDisplayName(ChatColor.DARK_RED+"Permanent mute");
					ArrayList<String> chatPermLore = new ArrayList<>();
					// The permanent-mute lore is fixed here instead of coming from config.
					chatPermLore.add(ChatColor.DARK_GRAY+"- DDoS, DoX (etc), threats against the server.");
					chatPermLore.add(ChatColor.DARK_GRAY+"- Racism/Discrimination");
					chatPermLore.add(ChatColor.DARK_GRAY+"- Revealing information about a player that THEY DID NOT WANT PUBLIC");
					chatPermLore.add(ChatColor.DARK_GRAY+"such as name, IP, phone number or email.");
					chatPermLore.add(ChatColor.DARK_GRAY+"- Posting links to websites with viruses, sexual content, IP loggers,");
					chatPermLore.add(ChatColor.DARK_GRAY+"or any other malicious material.");
					chatPermLore.add(ChatColor.DARK_GRAY+"- Spamming with the intent to recruit for other servers.");
					chatPermLore.add(ChatColor.DARK_GRAY+"- Advertising bots.");
					chatPermLore.add(ChatColor.DARK_GRAY+"- Trying to trick people into giving away personal information.");
					chatPermMeta.setLore(chatPermLore);
					chatPerm.setItemMeta(chatPermMeta);
					
					//Ban Permanent
					ItemStack banPerm = new ItemStack(Material.STAINED_CLAY, 1);
					ItemMeta banPermMeta = banPerm.getItemMeta();
					banPerm.setDurability((short)14);
					banPermMeta.setDisplayName(ChatColor.DARK_RED+"Permanent ban");
					ArrayList<String> banPermLore = new ArrayList<>();
					// The permanent-ban lore is also fixed text.
					banPermLore.add(ChatColor.DARK_GRAY+"- Hacking, like, KillAura; pew pew pew; everyone is dead kind of hacks.");
					banPermLore.add(ChatColor.DARK_GRAY+"- Having a username or skin that contains profanity or is offensive.");
					banPermLore.add(ChatColor.DARK_GRAY+"- Exploiting bugs that cause server crashes or worse.");
					banPermMeta.setLore(banPermLore);
					banPerm.setItemMeta(banPermMeta);
					
					//IP-Ban Permanent
					ItemStack IPbanPerm = new ItemStack(Material.REDSTONE_BLOCK, 1);
					// The IP ban uses a different material, so it stands apart from the clay
					// severity buttons.
					ItemMeta IPbanPermMeta = IPbanPerm.getItemMeta();
					IPbanPermMeta.setDisplayName(ChatColor.DARK_RED+"Permanent IP Ban");
					ArrayList<String> IPbanPermLore = new ArrayList<>();
					IPbanPermLore.add(ChatColor.DARK_GREEN+"Only should be used as a last resort for");
					IPbanPermLore.add(ChatColor.DARK_GREEN+"people who evade bans with alt accounts");
					IPbanPermLore.add(ChatColor.DARK_GREEN+"MANY times and continue to hack.");
					IPbanPermLore.add(ChatColor.DARK_RED+"ONLY USE THIS AS A LAST RESORT!");
					IPbanPermMeta.setLore(IPbanPermLore);
					IPbanPerm.setItemMeta(IPbanPermMeta);
					
					//Clear Punishments
					ItemStack clearPunishments = new ItemStack(Material.TORCH, 1);
					// The pardon button sits in the last slot, away from the punishment buttons.
					ItemMeta clearPunishmentsMeta = clearPunishments.getItemMeta();
					clearPunishmentsMeta.setDisplayName(ChatColor.GREEN+"Clear all punishments");
					ArrayList<String> clearPunishmentsLore = new ArrayList<>();
					clearPunishmentsLore.add(ChatColor.DARK_GREEN+"Use this to unban and unmute this player.");
					clearPunishmentsLore.add(ChatColor.DARK_GREEN+"This will clear all punishments.");
					clearPunishmentsMeta.setLore(clearPunishmentsLore);
					clearPunishments.setItemMeta(clearPunishmentsMeta);
					
					//Set Items
					punishGUI.setItem(0, modsSymbol);
					// Slot index is row × 9 + column. The hack column is slots 1, 10 and 19
					// (column 1) and the chat column is 3, 12 and 21 (column 3). Slots 14, 15 and
					// 16 are the permanent actions in the middle row, and 26 is the bottom-right
					// corner. onClick matches these exact numbers, so moving an item means
					// changing both places.
					punishGUI.setItem(1, mods1);
					punishGUI.setItem(10, mods2);
					punishGUI.setItem(19, mods3);
					punishGUI.setItem(2, chatSymbol);
					punishGUI.setItem(3, chat1);
					punishGUI.setItem(12, chat2);
					punishGUI.setItem(21, chat3);
					punishGUI.setItem(14, chatPerm);
					punishGUI.setItem(15, banPerm);
					punishGUI.setItem(16, IPbanPerm);
					punishGUI.setItem(26, clearPunishments);
					
					//Set ban reason
					banReason = args[1];
					
					// Only this branch stores a reason, and it is always the single word args[1].
					// For example, "/punish Steve spamming" gives banReason "spamming"; a reason
					// of two or more words takes the branch below.
					return true;
				} else if(args.length > 2) {
					// Extra words are not joined into the reason; the command is refused instead.
					player.sendMessage(ChatColor.DARK_AQUA+"PunishGUI made by ExampleDev.");
					player.sendMessage(ChatColor.DARK_AQUA+"/punish <username> <reason>");
					return false;
				}
				else {
					player.sendMessage(ChatColor.DARK_RED+"An unknown error occured. Contact ExampleDev with logs.");
					return false;
				}
			}
		}
	}
	
	/**
	 * Handles every inventory click on the server, but only acts on clicks inside the menu from
	 * the last /punish.
	 */
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		
		// The cast assumes whoever clicks is a Player.
		Player staffWhoBanned = (Player)event.getWhoClicked();
		
		// Inventory equality limits this handler to clicks in the menu built by the last /punish,
		// not in the staff member's own inventory below it.
		if(punishInventory != null && punishInventory.equals(event.getClickedInventory())) {
			
			// Both targets are null after any action has run. A second click in the same menu
			// therefore lands here, as it does when an offline warn or mute leaves the menu open.
			if(bannedPlayer==null&&offlineBannedPlayer==null) {
				event.setCancelled(true);
				staffWhoBanned.sendMessage(ChatColor.DARK_RED+"An unknown error occured. Contact ExampleDev with logs.");
				return;
			}
			
			//slot symbols cancel
			if(event.getSlot()==0||event.getSlot()==2) {
				// Header slots cancel the click so the icons can't be taken. No target is cleared,
				// so the menu stays usable.
				event.setCancelled(true);
			}
			
			//Warn
			if(event.getSlot()==1) {
				// Cancelling first keeps the button in the menu on every branch.
				event.setCancelled(true);
				
				// A warning needs a chat recipient, so offline targets are refused. The menu stays
				// open but the target is cleared, so any further click hits the error branch
				// above.
				if(bannedPlayer==null) {
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+"You cannot warn offline players!");
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					// Only the warned player and the clicking staff member are told; nothing is
					// stored or logged here.
					bannedPlayer.sendMessage(ChatColor.DARK_RED+"WARNING "+ChatColor.DARK_GRAY+">> "+ChatColor.DARK_AQUA+"You are recieving a warning from a staff member for reason: "+ChatColor.GOLD+banReason+". "+ChatColor.DARK_AQUA+"If you continue to break rules, you run the risk of being punished.");
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+bannedPlayer.getName()+" has recieved a warning");
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
			}
			
			//48hrban
			if(event.getSlot()==10) {
				// Every ban branch adds a name ban whose source is the clicking staff member's
				// name.
				event.setCancelled(true);
				
				// The ban ends 48 hours after the click.
				Date slot10date = new Date();
				// 1000 × 60 × 60 × 48 = 172,800,000 ms; the long literal keeps the product in long
				// arithmetic.
				slot10date.setTime(slot10date.getTime()+1000L*60*60*48);
				
				if(bannedPlayer==null) {
					// An offline target is only added to the ban list; there is no session to
					// kick.
					Bukkit.getBanList(BanList.Type.NAME).addBan(offlineBannedPlayer.getName(), ChatColor.RED+"You have been banned from the server for 48 hours for reason: "+banReason, slot10date, staffWhoBanned.getName());
					staffWhoBanned.sendMessage(ChatColor.GOLD+"You grab the handle of the hammer, and with great strength and power you lift it high over your head. "+offlineBannedPlayer.getName()+" cowers in fear as the shadow of the hammer comes over them. Then, with all your might, you bring the hammer down on "+offlineBannedPlayer.getName()+" and they are removed from the server. The players in all worlds of the server hear the crashing sound of the legendary Ban Hammer, and they know that justice has been served.");
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					Bukkit.getBanList(BanList.Type.NAME).addBan(bannedPlayer.getName(), ChatColor.RED+"You have been banned from the server for 48 hours for reason: "+banReason, slot10date, staffWhoBanned.getName());
					// The ban is added before the kick, so the name is already on the list when
					// the player is disconnected.
					bannedPlayer.kickPlayer(ChatColor.RED+"You have been banned from the server for 48 hours for reason: "+banReason);
					staffWhoBanned.sendMessage(ChatColor.GOLD+"You grab the handle of the hammer, and with great strength and power you lift it high over your head. "+bannedPlayer.getName()+" cowers in fear as the shadow of the hammer comes over them. Then, with all your might, you bring the hammer down on "+bannedPlayer.getName()+" and they are removed from the server. The players in all worlds of the server hear the crashing sound of the legendary Ban Hammer, and they know that justice has been served.");
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
			}
			
			//14daytempban
			if(event.getSlot()==19) {
				// Same flow as slot 10 with a longer expiry.
				event.setCancelled(true);
				Date slot19date = new Date();
				// 336 hours is 14 × 24, counted from the click like slot 10.
				slot19date.setTime(slot19date.getTime()+1000L*60*60*336);
				
				if(bannedPlayer==null) {
					// 1000 × 60 × 60 × 336 = 1,209,600,000 ms, so the ban ends 14 days after the
					// click.
					Bukkit.getBanList(BanList.Type.NAME).addBan(offlineBannedPlayer.getName(), ChatColor.RED+"You have been banned from the server for 14 days for reason: "+banReason, slot19date, staffWhoBanned.getName());
					staffWhoBanned.sendMessage(ChatColor.GOLD+"You grab the handle of the hammer, and with great strength and power you lift it high over your head. "+offlineBannedPlayer.getName()+" cowers in fear as the shadow of the hammer comes over them. Then, with all your might, you bring the hammer down on "+offlineBannedPlayer.getName()+" and they are removed from the server. The players in all worlds of the server hear the crashing sound of the legendary Ban Hammer, and they know that justice has been served.");
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					Bukkit.getBanList(BanList.Type.NAME).addBan(bannedPlayer.getName(), ChatColor.RED+"You have been banned from the server for 14 days for reason: "+banReason, slot19date, staffWhoBanned.getName());
					bannedPlayer.kickPlayer(ChatColor.RED+"You have been banned from the server for 14 days for reason: "+banReason);
					staffWhoBanned.sendMessage(ChatColor.GOLD+"You grab the handle of the hammer, and with great strength and power you lift it high over your head. "+bannedPlayer.getName()+" cowers in fear as the shadow of the hammer comes over them. Then, with all your might, you bring the hammer down on "+bannedPlayer.getName()+" and they are removed from the server. The players in all worlds of the server hear the crashing sound of the legendary Ban Hammer, and they know that justice has been served.");
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
			}
			
			//Warn2
			if(event.getSlot()==3) {
				
				// The chat-column warning behaves exactly like the one in slot 1.
				event.setCancelled(true);
				
				if(bannedPlayer==null) {
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+"You cannot warn offline players!");
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					bannedPlayer.sendMessage(ChatColor.DARK_RED+"WARNING "+ChatColor.DARK_GRAY+">> "+ChatColor.DARK_AQUA+"You are recieving a warning from a staff member for reason: "+ChatColor.GOLD+banReason+". "+ChatColor.DARK_AQUA+"If you continue to break rules, you run the risk of being punished.");
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+bannedPlayer.getName()+" has recieved a warning");
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
			}
			
			//48hrmute
			if(event.getSlot()==12) {
				// Mutes only act on online targets; offline ones are refused and the target is
				// cleared.
				event.setCancelled(true);
				
				if(bannedPlayer==null) {
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+"You cannot mute offline players!");
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					// Starts from a fresh list, then swaps in the config's own list when the key
					// exists. The name is then added either to the stored list itself or to a new
					// list that the set call below writes.
					mutedList = new ArrayList<String>();
					if (instance.getConfig().getList("mutedList")!=null){
						mutedList = (ArrayList<String>)instance.getConfig().getList("mutedList");
					}
					// The name is appended even if it is already listed, so two mutes leave two
					// entries.
					mutedList.add(bannedPlayer.getName());
					// Writing the list back creates the key when it didn't exist, and saveConfig
					// persists it straight away.
					instance.getConfig().set("mutedList", mutedList);
					// The end is saved too, so Main can lift the mute after a restart.
					instance.getConfig().set("mutedUntil."+bannedPlayer.getName(), System.currentTimeMillis()+1000L*60*60*48);
					instance.saveConfig();
					bannedPlayer.sendMessage(ChatColor.RED+"You are now muted for 48 hours because: "+banReason);
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+bannedPlayer.getName()+" has been muted");
					
					//bannedPlayer is cleared below, so the task keeps its own reference
					final Player mutedPlayer = bannedPlayer;
					// 20 × 60 × 60 × 48 = 3,456,000 ticks, which is 48 hours at the server's 20
					// ticks per second. The task runs on the main thread and lives only while the
					// server keeps running.
					new BukkitRunnable() {
						@Override
						public void run() {
							// Removes one entry from whatever list the mutedList field holds when
							// the task fires, then saves the config.
							mutedList.remove(mutedPlayer.getName());
							instance.saveConfig();
							// Sends through the Player object captured at mute time, so a player
							// who has left since then may not see it.
							mutedPlayer.sendMessage(ChatColor.GREEN+"You are now unmuted :D (Now dont do it again)");
						}
					}.runTaskLater(instance, 20*60*60*48);
					
					// Closing the menu and clearing the target ends this command; the next action
					// needs a new /punish.
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
			}
			
			//14daymute
			if(event.getSlot()==21) {
				event.setCancelled(true);
				
				if(bannedPlayer==null) {
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+"You cannot mute offline players!");
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					// Same list handling as the 48-hour mute, with a 14-day length.
					mutedList = new ArrayList<String>();
					if (instance.getConfig().getList("mutedList")!=null){
						mutedList = (ArrayList<String>)instance.getConfig().getList("mutedList");
					}
					mutedList.add(bannedPlayer.getName());
					
					instance.getConfig().set("mutedList", mutedList);
					// 1000 × 60 × 60 × 24 × 14 = 1,209,600,000 ms from now, saved under the
					// player's name.
					instance.getConfig().set("mutedUntil."+bannedPlayer.getName(), System.currentTimeMillis()+1000L*60*60*24*14);
					instance.saveConfig();
					bannedPlayer.sendMessage(ChatColor.RED+"You are now muted for 14 days because: "+banReason);
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+bannedPlayer.getName()+" has been muted");
					
					//bannedPlayer is cleared below, so the task keeps its own reference
					final Player mutedPlayer = bannedPlayer;
					// 20 × 60 × 60 × 24 × 14 = 24,192,000 ticks; this still fits in an int, so the
					// product doesn't overflow.
					new BukkitRunnable() {
						@Override
						public void run() {
							mutedList.remove(mutedPlayer.getName());
							instance.saveConfig();
							mutedPlayer.sendMessage(ChatColor.GREEN+"You are now unmuted :D (Now dont do it again)");
						}
					}.runTaskLater(instance, 20*60*60*24*14);
					
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
			}
			
			//PermMute
			if(event.getSlot()==14) {
				// A permanent mute adds the name but schedules no unmute task; only the pardon
				// button removes it.
				event.setCancelled(true);
				
				if(bannedPlayer==null) {
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+"You cannot mute offline players!");
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					// Same list retrieval as the timed mutes.
					mutedList = new ArrayList<String>();
					if (instance.getConfig().getList("mutedList")!=null){
						mutedList = (ArrayList<String>)instance.getConfig().getList("mutedList");
					}
					mutedList.add(bannedPlayer.getName());
					
					instance.getConfig().set("mutedList", mutedList);
					// A permanent mute has no end, even if an earlier timed one left one.
					instance.getConfig().set("mutedUntil."+bannedPlayer.getName(), null);
					instance.saveConfig();
					bannedPlayer.sendMessage(ChatColor.RED+"You are now muted forever because: "+banReason);
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+bannedPlayer.getName()+" has been muted");
					
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
			}
			
			//perm ban
			if(event.getSlot()==15) {
				// A null expiry date makes the ban permanent, for both offline and online targets.
				event.setCancelled(true);
				
				if(bannedPlayer==null) {
					// Offline targets are name-banned without a kick, as in the timed bans.
					Bukkit.getBanList(BanList.Type.NAME).addBan(offlineBannedPlayer.getName(), ChatColor.RED+"You have been banned from the server forever for reason: "+banReason, null, staffWhoBanned.getName());
					staffWhoBanned.sendMessage(ChatColor.GOLD+"You grab the handle of the hammer, and with great strength and power you lift it high over your head. "+offlineBannedPlayer.getName()+" cowers in fear as the shadow of the hammer comes over them. Then, with all your might, you bring the hammer down on "+offlineBannedPlayer.getName()+" and they are removed from the server. The players in all worlds of the server hear the crashing sound of the legendary Ban Hammer, and they know that justice has been served.");
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					Bukkit.getBanList(BanList.Type.NAME).addBan(bannedPlayer.getName(), ChatColor.RED+"You have been banned from the server forever for reason: "+banReason, null, staffWhoBanned.getName());
					bannedPlayer.kickPlayer(ChatColor.RED+"You have been banned from the server forever for reason: "+banReason);
					staffWhoBanned.sendMessage(ChatColor.GOLD+"You grab the handle of the hammer, and with great strength and power you lift it high over your head. "+bannedPlayer.getName()+" cowers in fear as the shadow of the hammer comes over them. Then, with all your might, you bring the hammer down on "+bannedPlayer.getName()+" and they are removed from the server. The players in all worlds of the server hear the crashing sound of the legendary Ban Hammer, and they know that justice has been served.");
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
			}
			
			//IpBan
			if(event.getSlot()==16) {
				// An address is needed, so only online targets can be IP banned.
				event.setCancelled(true);
				
				if(bannedPlayer==null) {
					staffWhoBanned.sendMessage(ChatColor.DARK_AQUA+"You cannot IP ban offline players!");
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					// Bans both the connection's host string and the name, then kicks, so the
					// target is blocked by address as well as by account.
					Bukkit.getBanList(BanList.Type.IP).addBan(bannedPlayer.getAddress().getHostString(), ChatColor.RED+"Your IP has been banned from the server forever for reason: "+banReason, null, staffWhoBanned.getName());
					Bukkit.getBanList(BanList.Type.NAME).addBan(bannedPlayer.getName(), ChatColor.RED+"Your IP has been banned from the server forever for reason: "+banReason, null, staffWhoBanned.getName());
					bannedPlayer.kickPlayer(ChatColor.RED+"Your IP has been banned from the server forever for reason: "+banReason);
					staffWhoBanned.sendMessage(ChatColor.GOLD+"You grab the handle of the hammer, and with great strength and power you lift it high over your head. "+bannedPlayer.getName()+" cowers in fear as the shadow of the hammer comes over them. Then, with all your might, you bring the hammer down on "+bannedPlayer.getName()+" and they are removed from the server. The players in all worlds of the server hear the crashing sound of the legendary Ban Hammer, and they know that justice has been served.");
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
			}
			
			//Pardon
			if(event.getSlot()==26) {
				// Pardon runs console commands for bans and edits the config list for mutes. The
				// offline branch can only clear the name ban and mute, because it has no address.
				event.setCancelled(true);
				
				if(bannedPlayer==null) {
					//Player was offline
					
					if(Bukkit.getBanList(BanList.Type.NAME).isBanned(offlineBannedPlayer.getName())) {
						// Each pardon is sent as a console command, and only when the matching ban
						// exists.
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "pardon "+offlineBannedPlayer.getName());
					}
					
					// Here the name is removed straight from the config's list, then saved.
					if(instance.getConfig().getList("mutedList")!=null) {
						if(instance.getConfig().getList("mutedList").contains(offlineBannedPlayer.getName())) {
							instance.getConfig().getList("mutedList").remove(offlineBannedPlayer.getName());
							instance.saveConfig();
						}
					}
				
					// This confirmation is sent even if the target had no ban or mute to clear.
					staffWhoBanned.sendMessage(ChatColor.GREEN+"Punishments cleared from "+offlineBannedPlayer.getName());
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
				}
				else {
					//Player was online
					
					if(Bukkit.getBanList(BanList.Type.NAME).isBanned(bannedPlayer.getName())) {
						// Clears the name ban first, then any IP ban on the target's current
						// address.
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "pardon "+bannedPlayer.getName());
					}
					// Only the address the player is connected from now is checked, so an IP ban
					// on a different address stays in place.
					if(Bukkit.getBanList(BanList.Type.IP).isBanned(bannedPlayer.getAddress().getHostString())) {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "pardon-ip "+bannedPlayer.getAddress().getHostString());
					}
					
					// As in the offline branch, the name is removed from the config's list object
					// and saved. A name listed twice loses only one entry.
					if(instance.getConfig().getList("mutedList")!=null) {
						if(instance.getConfig().getList("mutedList").contains(bannedPlayer.getName())) {
							instance.getConfig().getList("mutedList").remove(bannedPlayer.getName());
							instance.saveConfig();
							// The unmute notice goes only to a player who is still connected.
							if(bannedPlayer.isOnline()) {
								bannedPlayer.sendMessage(ChatColor.GREEN+"You are now unmuted :D (Now dont do it again)");
							}
						}
					}
					
					// Clearing the target afterwards means the next pardon needs a new /punish.
					staffWhoBanned.sendMessage(ChatColor.GREEN+"Punishments cleared from "+bannedPlayer.getName());
					staffWhoBanned.closeInventory();
					bannedPlayer=null;
					offlineBannedPlayer=null;
					
				}
			}
			
		}
	}
	
	/**
	 * Cancels chat from muted names. It reads only mutedList, not the mutedUntil times.
	 */
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		// With no mutedList key, nobody is muted and chat passes through.
		if(instance.getConfig().getList("mutedList")==null) {
			return;
		}
		// Matching is by exact player name, checked against the config's list on every message.
		if(instance.getConfig().getList("mutedList").contains(event.getPlayer().getName())) {
			// Cancelling stops the message from being broadcast; only the sender sees the notice.
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.DARK_RED+"You are still muted!");
			return;
		}
	}
	
}
