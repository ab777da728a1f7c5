package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerKickEvent. */
public class PlayerKickEvent extends PlayerEvent {
	/**
	 * Bukkit's constructor also takes a kick reason and a leave message; this stub takes only the
	 * player.
	 */
	public PlayerKickEvent(Player player) {
		super(player);
	}
}
