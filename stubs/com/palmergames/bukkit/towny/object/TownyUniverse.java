// Stand-in for Towny's data source: residents, towns, nations and settings, read from data.yml.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class TownyUniverse {
	private static TownyUniverse data;
	public Map<String, Resident> residents;
	public Map<String, Town> towns;
	public List<String> nations = new ArrayList<>();
	public Map<String, String> lang;
	public double upkeepPerBlock;
	public int blocksPerResident;

	/**
	 * Gives null until load has run.
	 */
	public static TownyUniverse getDataSource() { return data; }

	public static void load(File file) throws IOException {
		try(InputStream in = new FileInputStream(file)) {
			data = new Yaml().loadAs(in, TownyUniverse.class);
		}
		data.residents.forEach((name, resident) -> resident.name = name);
		data.towns.forEach((name, town) -> town.name = name);
	}

	/**
	 * Names match case-sensitively here, unlike Towny, which ignores case.
	 */
	public boolean hasTown(String name) { return towns.containsKey(name); }

	public Resident getResident(String name) throws NotRegisteredException {
		return registered(residents.get(name), name);
	}

	public Town getTown(String name) throws NotRegisteredException {
		return registered(towns.get(name), name);
	}

	private static <T> T registered(T value, String name) throws NotRegisteredException {
		if(value == null)
			throw new NotRegisteredException(name);
		return value;
	}
}
