// Stand-in for Towny's TownyMessaging: sends each line.
package com.palmergames.bukkit.towny;

import java.util.List;
import org.bukkit.command.CommandSender;

public class TownyMessaging {
	public static void sendMessage(CommandSender sender, List<String> lines) {
		for(String line : lines)
			sender.sendMessage(line);
	}

	public static void sendErrorMsg(CommandSender sender, String msg) {
		sender.sendMessage(msg);
	}
}
