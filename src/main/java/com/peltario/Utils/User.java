/*
 * Keeps each player's music state: a PvP flag, the region they stay in, and a NoteBlockAPI radio
 * player. Creating a song player adds the player, starts a looping task and plays; the task
 * registers itself in the static looper map, which removal uses to cancel it.
 */
package com.peltario.Utils;

import com.peltario.MusicTown;
import com.peltario.Threads.LoopRunnable;
import com.xxmicloxx.NoteBlockAPI.RadioSongPlayer;
import com.xxmicloxx.NoteBlockAPI.Song;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class User {
	public static HashMap<Player, User> UsersList = new HashMap<>();
	public static HashMap<User, LoopRunnable> looper = new HashMap<>();
	private RadioSongPlayer sp;
	private Player player;
	private boolean pvpState = false;
	private String regionStay;
	public User(Player player) {
		this.player = player;
	}
	public Player getPlayer() {return this.player;}
	public void setRegionStay(String r){this.regionStay = r;}
	public String getRegionStay(){return this.regionStay;}
	public void setPvPState(boolean b){this.pvpState = b;}
	public boolean getPvPState(){return this.pvpState;}
	public boolean hasPlayer() {
		return (this.player == null) ? false : true;
	}
	/**
	 * The old player and its loop task are torn down first, so each user holds one looper entry at
	 * a time.
	 */
	public void setSong(Song song){
		removeSongPlayer();
		createSongPlayer(song);
	}
	public void removeSongPlayer() {
		if(!this.haveSongPlayer())
			return;
		sp.removePlayer(this.player);
		looper.remove(this).cancel();
		sp = null;
	}
	
	public boolean isListening(){
		if(!this.haveSongPlayer())
			return false;
		return sp.isPlaying();
	}
	public void setPlaying(boolean b){
		this.sp.setPlaying(b);
	}
	public void createSongPlayer(Song song) {
		sp = new RadioSongPlayer(song);
		sp.addPlayer(player);
		// Repeats every 20 ticks from the first tick, restarting playback when it stops, until the
		// user leaves both PvP and any region.
		new LoopRunnable(this).runTaskTimer(MusicTown.plugin, 0L, 20L);
		sp.setPlaying(true);
	}
	public RadioSongPlayer getSongPlayer() {return this.sp;}
	public Song getSong(){
		if(this.haveSongPlayer())
			return this.sp.getSong();
		return null;
	}
	public boolean haveSongPlayer() {
		return (this.getSongPlayer() == null) ? false : true;
	}

}
