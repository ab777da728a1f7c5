package com.xxmicloxx.NoteBlockAPI;

import java.util.List;

/** Stand-in for NoteBlockAPI's Song: a parsed .nbs file. */
public class Song {
	private final String title;
	final short length;
	final float speed;
	final List<int[]> notes;

	/**
	 * @param speed song ticks a second
	 * @param notes each {tick, instrument, key}
	 */
	Song(String title, short length, float speed, List<int[]> notes) {
		this.title = title;
		this.length = length;
		this.speed = speed;
		this.notes = notes;
	}

	public String getTitle() {
		return title;
	}
}
