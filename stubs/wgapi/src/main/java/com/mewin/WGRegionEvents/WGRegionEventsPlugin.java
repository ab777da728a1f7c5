package com.mewin.WGRegionEvents;

import com.mewin.WGRegionEvents.events.RegionEnterEvent;
import com.mewin.WGRegionEvents.events.RegionLeaveEvent;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the WGRegionEvents plug-in: the command "region enter|leave PLAYER REGION" fires the event of a player crossing a region's border. */
public class WGRegionEventsPlugin extends JavaPlugin {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player player = getServer().getPlayer(args[1]);
		ProtectedRegion region = new ProtectedRegion(args[2]);
		if (player == null)
			sender.sendMessage("No player " + args[1]);
		else
			getServer().getPluginManager().callEvent(args[0].equals("leave") ? new RegionLeaveEvent(region, player) : new RegionEnterEvent(region, player));
		return true;
	}
}
