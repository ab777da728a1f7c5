package com.mewin.WGRegionEvents.events;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.entity.Player;

/** Stand-in for WGRegionEvents' RegionLeaveEvent. */
public class RegionLeaveEvent extends RegionEvent {
	public RegionLeaveEvent(ProtectedRegion region, Player player) {
		super(region, player);
	}
}
