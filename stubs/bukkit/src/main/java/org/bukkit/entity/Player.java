package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player: a name at the console. */
public class Player extends CommandSender {
	public Player(String name) {
		super(name, false);
	}

	/** Plays a note block note to the player; the console shows it. */
	public void playNote(int instrument, int key) {
		sendMessage("note instrument " + instrument + " key " + key);
	}
}
