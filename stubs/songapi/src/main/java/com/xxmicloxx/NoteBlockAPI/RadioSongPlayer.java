package com.xxmicloxx.NoteBlockAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/** Stand-in for NoteBlockAPI's RadioSongPlayer: plays a song to its players on the server's ticks, at the song's tempo. */
public class RadioSongPlayer extends BukkitRunnable {
	private final Song song;
	private final List<Player> players = new ArrayList<>();
	private boolean playing;
	private float position;

	public RadioSongPlayer(Song song) {
		this.song = song;
		runTaskTimer(null, 0, 1);
	}

	/** Plays the notes of one server tick; past the song's length it stops, to play from its start when set playing again. */
	@Override
	public void run() {
		if (!playing)
			return;
		float next = position + song.speed / 20;
		for (int[] note : song.notes)
			if (note[0] >= position && note[0] < next)
				for (Player player : players)
					player.playNote(note[1], note[2]);
		position = next;
		if (position > song.length) {
			playing = false;
			position = 0;
		}
	}

	public void addPlayer(Player player) {
		players.add(player);
	}

	public void removePlayer(Player player) {
		players.remove(player);
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public boolean isPlaying() {
		return playing;
	}

	public Song getSong() {
		return song;
	}
}
