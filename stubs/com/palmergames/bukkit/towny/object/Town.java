// Stand-in for a Towny town, read from data.yml.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import java.util.*;
import org.bukkit.World;

public class Town {
	public String name, board, nation;
	public World world;
	public TownyPermission permissions;
	public Resident mayor;
	public List<Resident> assistants = new ArrayList<>();
	public List<String> townBlocks;
	public double balance, taxes, embassyTax, shopTax;
	public int outposts;
	public boolean upkeep, taxPercentage, pvp, adminDisabledPVP;

	public String getName() { return name; }
	public World getWorld() { return world; }
	public TownyPermission getPermissions() { return permissions; }
	public String getTownBoard() { return board; }
	public Resident getMayor() { return mayor; }
	/**
	 * Formats with two decimals and no currency name, where Towny formats the balance through its
	 * economy handler.
	 */
	public String getHoldingFormattedBalance() { return String.format("%.2f", balance); }
	public int getMaxOutpostSpawn() { return outposts; }
	public boolean hasNation() { return nation != null; }
	public boolean hasUpkeep() { return upkeep; }
	public double getTaxes() { return taxes; }
	public boolean isTaxPercentage() { return taxPercentage; }
	public double getEmbassyPlotTax() { return embassyTax; }
	public double getCommercialPlotTax() { return shopTax; }
	public List<String> getTownBlocks() { return townBlocks; }
	public boolean isPVP() { return pvp; }
	public boolean isAdminDisabledPVP() { return adminDisabledPVP; }
	public List<Resident> getAssistants() { return assistants; }
	public int getNumResidents() { return getResidents().size(); }

	/**
	 * Returns the nation's name as a String, where Towny returns a Nation object.
	 */
	public String getNation() throws NotRegisteredException {
		if(!TownyUniverse.getDataSource().nations.contains(nation))
			throw new NotRegisteredException(nation);
		return nation;
	}

	public List<Resident> getResidents() {
		List<Resident> residents = new ArrayList<>();
		for(Resident resident : TownyUniverse.getDataSource().residents.values())
			if(name.equals(resident.town))
				residents.add(resident);
		return residents;
	}
}
