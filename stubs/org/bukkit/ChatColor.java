// Stand-in for Bukkit's ChatColor: turns alternate colour codes into '§' codes.
package org.bukkit;

public class ChatColor {
	public static String translateAlternateColorCodes(char code, String text) {
		return text.replaceAll("\\Q" + code + "\\E(?=[0-9a-fk-or])", "§");
	}
}
