/*
 * Bukkit plugin that replaces the Towny town status screen with lines defined in its own config.
 * The command listener catches "/t" or "/town" typed alone, or followed by an existing town name,
 * and cancels the event. It then sends a title built by formatTitle and one line per entry under
 * "lines", each with its {placeholders} filled in by formatPlaceholders. The /xptf reload command
 * re-reads config.yml, and later status requests read the fresh values.
 */
package com.jalredex.townyformatter;

import com.palmergames.bukkit.towny.TownyFormatter;
import com.palmergames.bukkit.towny.TownyMessaging;
import com.palmergames.bukkit.towny.TownySettings;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor {
	@Override
	public void onEnable() {
		// Together with saveDefaultConfig this writes the bundled config.yml only when none exists
		// on disk, so an edited file is kept.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		// Registers this object as a listener so onPreProcess receives command events.
		this.getServer().getPluginManager().registerEvents(this, this);
		// Requires xptf to be declared in the plugin descriptor, since getCommand returns null for
		// undeclared commands.
		this.getCommand("xptf").setExecutor(this);
		
		reloadCustomConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every path returns true, so Bukkit never prints the command's usage text.
		if(cmd.getName().equalsIgnoreCase("xptf")) {
			if(args.length > 0) {
				if(args[0].equalsIgnoreCase("reload")) {
					// The message is read before reloadCustomConfig runs, so it comes from the
					// config that was loaded before the reload.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("reload-message")));
					reloadCustomConfig();
					return true;
				}
			}
			else
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f[&bxP//&f] &f/xptf reload"));
				return true;
		}
		return true;
	}
	
	/**
	 * Recreates the default file first if it was deleted, so reloadConfig always reads an actual
	 * file from disk.
	 */
	public void reloadCustomConfig() {
		File file = new File(this.getDataFolder() + File.separator + "config.yml");
		
		if(!file.exists()) {
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
		}
		
		reloadConfig();
	}
	
	/**
	 * LOWEST runs before other handlers, and cancelling the event keeps Towny's own town command
	 * from running and printing its status as well.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPreProcess(PlayerCommandPreprocessEvent e) throws TownyException {
		
		TownyUniverse.getDataSource().getResident(e.getPlayer().getName());
		
		// Splits on single spaces, so "/t Springfield" gives ["/t", "Springfield"], while a double
		// space leaves an empty args[1].
		String[] args = e.getMessage().split(" ");
		Player cmdSender = e.getPlayer();
		
		if(args[0].equalsIgnoreCase("/t") || args[0].equalsIgnoreCase("/town")) {
			// Only a bare /t or /town shows the sender's own town, and both branches cancel so
			// that Towny prints nothing extra.
			if(!(args.length > 1)) {
				try {
					Resident resident = TownyUniverse.getDataSource().getResident(cmdSender.getName());
					Town town = resident.getTown();
					TownyMessaging.sendMessage(cmdSender, getTownStatus(town));
					e.setCancelled(true);
				} catch (NotRegisteredException x) {
					TownyMessaging.sendErrorMsg(cmdSender, TownySettings.getLangString("msg_err_dont_belong_town"));
					e.setCancelled(true);
				}
			}
			else if(TownyUniverse.getDataSource().hasTown(args[1])) {
				// Reached only when args[1] names a registered town; subcommands such as "/t
				// spawn" that are not town names pass through uncancelled.
				try {
					TownyMessaging.sendMessage(cmdSender, getTownStatus(TownyUniverse.getDataSource().getTown(args[1])));
					e.setCancelled(true);
				} catch (NotRegisteredException x) {
					throw new TownyException(String.format(TownySettings.getLangString("msg_err_not_registered_1"), args[1]));
				}
			}
		}
	}
	
	public List<String> getTownStatus(Town town) {
		List<String> out = new ArrayList<String>();

			// Counts only top-level keys, while the loop below walks keys at every depth,
			// including nested paths such as "a.b".
			int numberOfLines = getConfig().getConfigurationSection("lines").getKeys(false).size();
			
			// The title always comes first, even when "lines" has no entries.
			out.add(formatPlaceholders(formatTitle(town),town));
			if(numberOfLines > 0){
				for(String line : getConfig().getConfigurationSection("lines").getKeys(true)) {
					String theString = getConfig().getString("lines."+line);
					out.add(formatPlaceholders(theString, town));
				}
				return out;
			}
			else
				return out;
	}
	
	public String formatPlaceholders(String string, Town town) {
		
		String newString = string;
		
		// Every value is gathered up front, whichever placeholders the string uses.
		String world = town.getWorld().getName();
		String permissions = town.getPermissions().getColourString().replace("f", "r");
		String townBoard = town.getTownBoard();
		String mayor = town.getMayor().getFormattedName();
		String money = town.getHoldingFormattedBalance();
		String outposts = String.valueOf(town.getMaxOutpostSpawn());
		int numAssistants = town.getAssistants().size();
		List<Resident> reslist = town.getResidents();
		List<Resident> asslist = town.getAssistants();
		
		String nation;
		if(town.hasNation()) {
			try {
				nation = TownyFormatter.getFormattedName(town.getNation());
			} catch (NotRegisteredException e) {
				nation = "None";
			}
		}
		else
			nation = "None";
		
		String upkeep;
		if (town.hasUpkeep()) {
			upkeep = String.valueOf(TownySettings.getTownUpkeepCost(town));
		} else {
			upkeep = "None";
		}
		
		// A percentage tax gets a trailing %, for example a tax of 5 shown as "5.0%".
		String taxes = town.getTaxes() + (town.isTaxPercentage() ? "%" : "");
		String embassyTax = String.valueOf(town.getEmbassyPlotTax());
		String shopTax = String.valueOf(town.getCommercialPlotTax());
		String residents = String.valueOf(town.getNumResidents());
		int townSize = town.getTownBlocks().size();
		int townMaxSize = TownySettings.getMaxTownBlocks(town);
		
		boolean pvpStatus = town.isPVP();
		boolean adminPVP = town.isAdminDisabledPVP();
		
		// Checks look at the original string, but replacements apply to newString, so placeholder
		// text inside an earlier value, such as a board holding "{mayor}", is also replaced if the
		// template uses it.
		if (string.contains("{town}"))
			newString = newString.replace("{town}", town.getName());
		
		if (string.contains("{world}"))
			newString = newString.replace("{world}", world);
		
		if (string.contains("{pvp}")) {
			
			// An admin PVP lock shows False whatever the town's own PVP flag is.
			if(adminPVP)
				newString = newString.replace("{pvp}", "False");
			else if(pvpStatus)
					newString = newString.replace("{pvp}", "True");
			else if(!pvpStatus)
				newString = newString.replace("{pvp}", "False");
		}
		
		if (string.contains("{permissions}"))
			newString = newString.replace("{permissions}", permissions);
		
		if (string.contains("{size}"))
			newString = newString.replace("{size}", String.valueOf(townSize));
		
		if (string.contains("{maxsize}"))
			newString = newString.replace("{maxsize}", String.valueOf(townMaxSize));
		
		if (string.contains("{board}"))
			newString = newString.replace("{board}", townBoard);
		
		if (string.contains("{mayor}"))
			newString = newString.replace("{mayor}", mayor);
		
		if (string.contains("{nation}"))
			newString = newString.replace("{nation}", nation);
		
		if (string.contains("{money}"))
			newString = newString.replace("{money}", money);

		if (string.contains("{upkeep}"))
			newString = newString.replace("{upkeep}", upkeep);
		
		if (string.contains("{towntax}"))
			newString = newString.replace("{towntax}", taxes);
		
		if (string.contains("{embassytax}"))
			newString = newString.replace("{embassytax}", embassyTax);
		
		if (string.contains("{shoptax}"))
			newString = newString.replace("{shoptax}", shopTax);
		
		if (string.contains("{residents}"))
			newString = newString.replace("{residents}", residents);
		
		if (string.contains("{reslist}")) {
			String list = "";
			for(Resident res : reslist)
				list += res.getName() + ", ";
			
			// Residents A and B give "A, B"; no residents gives an empty string.
			list = StringUtils.removeEnd(list, ", ");
			newString = newString.replace("{reslist}", list);
		}
		
		if (string.contains("{outposts}"))
			newString = newString.replace("{outposts}", outposts);
		
		if (string.contains("{asslist}")) {
			String list = "";
			
			for(Resident ass : asslist)
				list += ass.getName() + ", ";
			
			list = StringUtils.removeEnd(list, ", ");
			
			// Unlike {reslist}, an empty assistant list shows "None".
			if(numAssistants == 0)
				list = "None";
			
			newString = newString.replace("{asslist}", list);
		}
		
		if (string.contains("{assistants}"))
			newString = newString.replace("{assistants}", String.valueOf(numAssistants));

		// Colour codes are translated after substitution, so & codes inside values such as the
		// town board are coloured too.
		return ChatColor.translateAlternateColorCodes('&', newString);
	}
	
	public String formatTitle(Town town) {
		String line = getConfig().getString("titleline");
		// Centres the title by cutting the middle of the line, e.g. a 40-char line and 10-char
		// centre give 15 + 10 + 15 = 40 chars. A centre longer than the line is shown alone.
		int pivot = line.length() / 2;
		String center = formatPlaceholders(getConfig().getString("titlecentre"), town);
		// §6 colours the left half gold; the centre text has already been colour-translated by
		// formatPlaceholders.
		String out = "§6" + line.substring(0, Math.max(0, pivot-center.length()/2));
		out += center + line.substring(Math.min(line.length(), pivot+center.length()/2));
		// Translates & codes that appear in the configured title line itself.
		return ChatColor.translateAlternateColorCodes('&', out);
	}
}
