package com.peltario.Utils;

import com.peltario.MusicTown;
import com.xxmicloxx.NoteBlockAPI.NBSDecoder;
import com.xxmicloxx.NoteBlockAPI.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongManager {
	private static SongManager instance;
	public static List<Song> loadedSongs;
	private MusicTown plugin = MusicTown.plugin;
	public static SongManager getInstance(){
		if(instance == null){
			instance = new SongManager();
		}
		return instance;
	}
	/**
	 * Parses every file in the directory as a song, skipping those that are not, then replaces
	 * the whole list at once, so getSong searches only the latest load.
	 */
	public void loadSong(File directory){
		File[] files = directory.listFiles();
		List<Song> temp = new ArrayList<Song>();
		plugin.log("Loading songs from "+directory.getPath() );
		for(File f : files){
			Song s = NBSDecoder.parse(f);
			if(s != null)
				temp.add(s);
		}
		plugin.log("Loaded " + temp.size() + " songs !");
		SongManager.loadedSongs = temp;
	}
	/**
	 * Returns the first song whose title equals name exactly, case-sensitive; null when none
	 * matches.
	 */
	public Song getSong(String name){
 		for(Song s : SongManager.loadedSongs){
 			if (s.getTitle().equals(name)){
 				return s;
 			}
 		}
 		return null;
 	}

}
