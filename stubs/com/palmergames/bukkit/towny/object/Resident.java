// Stand-in for a Towny resident, read from data.yml.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

public class Resident {
	public String name, title = "", town;

	public String getName() { return name; }
	public String getFormattedName() { return (title + " " + name).trim(); }

	public Town getTown() throws NotRegisteredException {
		return TownyUniverse.getDataSource().getTown(town);
	}
}
