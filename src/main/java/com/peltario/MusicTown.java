/*
 * Plugin entry point that connects the other classes. onEnable sets the static plugin field first,
 * because APILoader, the config loader and the listeners read MusicTown.plugin. It then extracts
 * bundled files and disables itself unless three required plugins are loaded. Only after that does
 * it register the command, load the config, load songs and register listeners; RegionMovement
 * reads the config, so it must come after the config is loaded. onDisable reloads and saves the
 * config, then removes each online player's song player.
 */
package com.peltario;

import com.peltario.APIGenerator.APILoader;
import com.peltario.Commands.AllSongs;
import com.peltario.Config.ConfigFile;
import com.peltario.Events.JoinLeaveKickEvents;
import com.peltario.Events.RegionMovement;
import com.peltario.Utils.SongManager;
import com.peltario.Utils.User;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MusicTown extends JavaPlugin {
	
	public static MusicTown plugin;
	
	public void log(String s){
		plugin.getLogger().info(s);
	}
	
	@Override
	public void onEnable(){
		
		plugin = this;
		loadFiles();
		if(!apiInstalled()){
			log("API not installed ! Go to Readme.txt to check how to install");
			// The return that follows skips setting up commands, config, songs and listeners.
			plugin.getServer().getPluginManager().disablePlugin(this);
		return;
		}
		loadCmd();
		loadConfigFiles();
		SongManager.getInstance().loadSong(getSongFolder());
		registerEvents();
		log("Enabled MusicTown " + plugin.getDescription().getVersion() + " by Sample Devs");
	}

	@Override
	public void onDisable(){
		saveConfigFiles();
		disableSong();
		log("Disabled MusicTown " + plugin.getDescription().getVersion() + " by Sample Devs");
	}
	
	/**
	 * Returns the song folder
	 **/
	public static File getSongFolder(){
		return new File(plugin.getDataFolder(), "songs/");
	}

	private void loadCmd(){
		this.getCommand("allsongs").setExecutor(new AllSongs());
	}
	
	private void loadFiles(){
		if(!getSongFolder().exists())
		getSongFolder().mkdirs();
		APILoader api = new APILoader();
		api.readme();
		api.songs();
		api.songApi();
		api.wgApi();
	}
	
	private void loadConfigFiles(){
		ConfigFile.getInstance();
	}
	
	private void saveConfigFiles(){
		// Reloading from disk before saving means the save writes the file's current contents
		// rather than any edits held in memory.
		ConfigFile.getInstance().reloadFile();
		ConfigFile.getInstance().saveFile();
	}
	
	private void registerEvents(){
		PluginManager pm = plugin.getServer().getPluginManager();
		pm.registerEvents(new RegionMovement(), this);
		pm.registerEvents(new JoinLeaveKickEvents(), this);
	}
	
	private boolean apiInstalled(){
		PluginManager pm = plugin.getServer().getPluginManager();
		if(pm.getPlugin("MusicTownSongAPI") != null && pm.getPlugin("WorldGuard") != null && pm.getPlugin("MusicTownWGAPI") != null)
		return true;
		
		return false;
	}
	
	private void disableSong(){
		for(Player player : Bukkit.getServer().getOnlinePlayers()){
			// Ensuring an entry first keeps getUser from returning null for players never seen by
			// the listeners.
			createUser(player);
			User user = getUser(player);
			if(user.haveSongPlayer()){
				user.removeSongPlayer();
			}else
				continue;
		}
	}
	
	private User getUser(Player player){
		return User.UsersList.get(player);
	}
	
	private void createUser(Player player){
		if(User.UsersList.containsKey(player)){
			return;
		}else
			User.UsersList.put(player, new User(player));
	}
	
}
