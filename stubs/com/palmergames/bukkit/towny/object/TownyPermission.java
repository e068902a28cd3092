// Stand-in for Towny's TownyPermission: which of B(uild), D(estroy), S(witch), I(tem use) are granted.
package com.palmergames.bukkit.towny.object;

public class TownyPermission {
	private final String granted;

	public TownyPermission(String granted) { this.granted = granted; }

	public String getColourString() {
		String out = "";
		for(char letter : "BDSI".toCharArray())
			out += (granted.indexOf(letter) < 0 ? "§f" : "§2") + letter;
		return out;
	}
}
