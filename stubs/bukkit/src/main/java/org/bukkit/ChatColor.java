package org.bukkit;

/** Stand-in for Bukkit's chat colours: the console shows no colours, so each prints as nothing. */
public enum ChatColor {
	RED, BOLD, DARK_RED;

	@Override
	public String toString() {
		return "";
	}
}
