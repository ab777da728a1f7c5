package com.peltario.Threads;

import com.peltario.Utils.User;
import com.mysql.jdbc.StringUtils;

import org.bukkit.scheduler.BukkitRunnable;

public class LoopRunnable extends BukkitRunnable {

    private User user;
	
	/**
	 * Registering here lets User.removeSongPlayer find and cancel this task; a newer runnable
	 * replaces the user's entry.
	 */
	public LoopRunnable(User user){
		this.user = user;
		User.looper.put(user, this);
	}
	
	public void run() {
		// stop looping once the user is neither in PvP nor inside a music region
		if(!user.getPvPState() && StringUtils.isNullOrEmpty(user.getRegionStay()))
			this.cancel();
		// restart the song when it has finished
		else if(!user.isListening())
			user.setPlaying(true);
	}

}
