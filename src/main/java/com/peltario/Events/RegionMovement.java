/*
 * Starts, switches or stops a player's song as they enter or leave regions listed under the
 * Regions section of Config.yml, where each region id maps to a song name. The region list is read
 * once, in the constructor. The static per-player hasEntered flag links the two handlers: an enter
 * that switches an existing song sets it, and the next leave resets it and returns without
 * stopping the music.
 */
package com.peltario.Events;

import com.peltario.Config.ConfigFile;
import com.peltario.MusicTown;
import com.peltario.Utils.SongManager;
import com.peltario.Utils.User;
import com.mewin.WGRegionEvents.events.RegionEnterEvent;
import com.mewin.WGRegionEvents.events.RegionLeaveEvent;
import com.mysql.jdbc.StringUtils;
import com.xxmicloxx.NoteBlockAPI.Song;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/*
 * This class handles when a player enters or leaves regions
 * 
 */
public class RegionMovement implements Listener {

	private List<String> regionsSet = new ArrayList<String>();
	private FileConfiguration config = ConfigFile.getInstance().getConfig();
	
	static HashMap<Player, Boolean> hasEntered = new HashMap<Player, Boolean>();
	
	public RegionMovement(){
		loadRegions();
	}
	
	@EventHandler
	public void regionEnter(RegionEnterEvent e){
		if(!(regionsSet.contains(e.getRegion().getId()))){
			return;
		}else{
			createUser(e.getPlayer());
			User user = getUser(e.getPlayer());
			// The region is recorded before the PvP check, so it is kept even when music is held
			// back.
			user.setRegionStay(e.getRegion().getId());
			
			//Checks pvp state
			
			if(user.getPvPState())
				return;
			
			setHasEntered(user, false);
			// For example, entering region spawn reads the key Regions.spawn.
			String songName = config.getString("Regions." + e.getRegion().getId());
			Song song = SongManager.getInstance().getSong(songName);
			
			//If song is missing
			if(song == null){
				MusicTown.plugin.log("Missing song " + songName);
				//If player has a song, even one that has ended and waits for its loop
				if(user.haveSongPlayer()){
					user.removeSongPlayer();
				}
				
				// Setting the flag makes the next leave event return after clearing it.
				setHasEntered(user, true);
				return;
			}
				
			else if(!user.haveSongPlayer()){
				// This is the first song for this player; hasEntered stays false, so leaving this
				// region will stop it.
				user.createSongPlayer(song);
			}
			
			else if(regionsSet.contains(e.getRegion().getId())){
				if(user.haveSongPlayer()){
					// This switches the existing song player to the new track rather than creating
					// a second one.
					user.setSong(song);
					setHasEntered(user, true);
				}
			}else
			return;
		}
		
			
	}
	
	@EventHandler
	public void regionLeave(RegionLeaveEvent e){
		if(!(regionsSet.contains(e.getRegion().getId())))
			return;
		createUser(e.getPlayer());
		User user = getUser(e.getPlayer());
		
			// The region is cleared before the PvP check, so it is reset even for players in PvP.
			if(!StringUtils.isNullOrEmpty(user.getRegionStay())){
				user.setRegionStay(null);
			}
			
			//Checks pvp state
			if(user.getPvPState()){
				return;
			}
			
			if(getHasEntered(user)){
				setHasEntered(user, false);
				return;
			}
			
			if(!user.haveSongPlayer())
				return;
			
			// A song player that is not currently listening is left in place.
			if(!user.isListening()){
				return;
			}
				
			user.removeSongPlayer();
	}
	
	private void loadRegions(){
		// Only direct child keys of Regions become region ids, because getKeys(false) does not
		// descend.
		for(String region : config.getConfigurationSection("Regions").getKeys(false)){
			regionsSet.add(region);
		}
	}
	
	private User getUser(Player player){
		return User.UsersList.get(player);
	}
	
	private boolean getHasEntered(User user){
		// Players never recorded count as not entered.
		return hasEntered.getOrDefault(user.getPlayer(), false);
	}
	
	private void setHasEntered(User user, Boolean entered){
		hasEntered.put(user.getPlayer(), entered);
	}
	
	private void createUser(Player player){
		if(User.UsersList.containsKey(player)){
			return;
		}else{
			// A new user starts with the flag false, so the first leave event can stop music.
			hasEntered.put(player, false);
			User.UsersList.put(player, new User(player));
		}
	}
}
