package org.bukkit;

/** Stand-in for Bukkit's static access to the server. */
public final class Bukkit {
	public static Server getServer() {
		return Server.server;
	}
}
