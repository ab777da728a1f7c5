/*
 * Handles the allsongs command by refusing senders without the musictown.allsongs permission, or
 * else sending a header and then each title in SongManager.loadedSongs.
 */
package com.peltario.Commands;

import com.peltario.Utils.SongManager;
import com.xxmicloxx.NoteBlockAPI.Song;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AllSongs implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(!(sender.hasPermission("musictown.allsongs"))){
			sender.sendMessage(ChatColor.RED + "You don't have permission to do that");
			// Returning true keeps Bukkit from also printing the command's usage text.
			return true;
		}
	
		sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "--- Songs ---");
			for(Song song : SongManager.loadedSongs){
				sender.sendMessage(song.getTitle());
			}
		
		return true;
	}
	
}
