// Stand-in for Towny's TownyFormatter: a name as shown, '_' as ' '.
package com.palmergames.bukkit.towny;

public class TownyFormatter {
	public static String getFormattedName(String name) { return name.replace('_', ' '); }
}
