/*
 * Copies bundled resources (a readme, three sample song files and two jar files) out of the plugin
 * jar into its data folder, skipping any that already exist. Each public method sets the shared
 * file and fileName fields before calling createFile, which reads both, so the assignments must
 * come first. The resource is looked up by its bare fileName, while the target path may add a
 * songs or PluginApi subfolder.
 */
package com.peltario.APIGenerator;

import com.peltario.MusicTown;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class APILoader {
	
	private File file;
	private String fileName;
	private MusicTown plugin = MusicTown.plugin;
	
	public void readme(){
		fileName = "Readme.txt";
		file = new File(plugin.getDataFolder(), fileName);
		createFile();
	}
	public void songs(){
		fileName = "Grenade 2.0.nbs";
		file = new File (plugin.getDataFolder(), "songs" + File.separator + fileName);
		createFile();
		fileName = "The Lazy Song.nbs";
		file = new File (plugin.getDataFolder(), "songs" + File.separator + fileName);
		createFile();
		fileName = "Viva La Vida.nbs";
		file = new File (plugin.getDataFolder(), "songs" + File.separator + fileName);
		createFile();
	}
	public void songApi(){
		fileName = "MusicTownSongAPI.jar";
		file = new File (plugin.getDataFolder(), "PluginApi" + File.separator + fileName);
		createFile();
	}
	public void wgApi(){
		fileName = "MusicTownWGAPI.jar";
		file = new File (plugin.getDataFolder(), "PluginApi" + File.separator + fileName);
		createFile();
	}
	
    /**
     * An existing target means a file already in the data folder is never overwritten; a resource
     * absent from the jar is only logged as severe, and nothing is thrown.
     */
    private void createFile() {
		if (file.exists()) {
			return;
		}
		
		file.getParentFile().mkdirs();
		
		InputStream input = plugin.getResource(fileName);
		
		if (input != null) {
			try {
				copyStreamToFile(input, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			plugin.getLogger().severe("Missing resoruce file: " + fileName + " please notify plugin author");
		}
    }
    
    private static void copyStreamToFile(InputStream inputstream, File file) throws Exception {
		OutputStream outputStream = new FileOutputStream(file);
		
		int read = 0;
		byte[] bytes = new byte[32];
 
		// The last read may fill fewer than 32 bytes, so only read bytes are written; -1 marks the
		// end of the stream.
		while ((read = inputstream.read(bytes)) != -1) {
			outputStream.write(bytes, 0, read);
		}
 
		inputstream.close();
		outputStream.close();
    }

}
