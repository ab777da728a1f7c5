/*
 * Stops a player's music and clears their PvP and region state when they quit, are kicked or die.
 * stopSong first makes sure the player has an entry in the shared User.UsersList map, so getUser
 * cannot return null there. Quitting also drops the player from that map and from RegionMovement's
 * hasEntered map.
 */
package com.peltario.Events;

import com.peltario.Utils.User;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinLeaveKickEvents implements Listener {
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e){
		stopSong(e.getPlayer());
		// This must come after stopSong, which would otherwise put the player back into the map.
		User.UsersList.remove(e.getPlayer());
		RegionMovement.hasEntered.remove(e.getPlayer());
	}
	
	@EventHandler
	public void onKick(PlayerKickEvent e){
		stopSong(e.getPlayer());
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e){
		stopSong(e.getEntity());
	}
	
	private void stopSong(Player player){
		createUser(player);
		User user = getUser(player);
			if(user.haveSongPlayer()){
				user.removeSongPlayer();
			}
			user.setPvPState(false);
			user.setRegionStay(null);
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
