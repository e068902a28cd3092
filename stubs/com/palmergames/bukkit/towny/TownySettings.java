// Stand-in for Towny's TownySettings, computed from data.yml.
package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;

public class TownySettings {
	public static String getLangString(String key) { return TownyUniverse.getDataSource().lang.get(key); }
	public static double getTownUpkeepCost(Town town) { return TownyUniverse.getDataSource().upkeepPerBlock * town.getTownBlocks().size(); }
	/**
	 * Ignores the bonus and purchased blocks that Towny adds to a town's limit.
	 */
	public static int getMaxTownBlocks(Town town) { return TownyUniverse.getDataSource().blocksPerResident * town.getNumResidents(); }
}
