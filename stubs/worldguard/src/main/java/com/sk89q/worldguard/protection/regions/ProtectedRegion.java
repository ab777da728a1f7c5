package com.sk89q.worldguard.protection.regions;

/** Stand-in for WorldGuard's ProtectedRegion: a region known by its id. */
public class ProtectedRegion {
	private final String id;

	public ProtectedRegion(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
