package com.peltario.Config;

import com.peltario.MusicTown;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class ConfigLoader {
	
	/**
	 * Captured once when the class loads, so MusicTown.plugin must already be set by then.
	 */
	protected static final MusicTown plugin = MusicTown.plugin;
	protected String fileName;
	protected File file;
	protected FileConfiguration config;
	
	/**
	 * This loads the config file if it's not present, you can set the filepath and the filename separately.
	 * 
	 * @param filePath
	 * @param fileName
	 */
	public ConfigLoader(String filePath, String fileName){
		this.fileName = fileName;
		// For example, filePath "data" and fileName "a.yml" give <dataFolder>/data/a.yml. The
		// default resource is still found by fileName alone.
		this.file = new File(plugin.getDataFolder(), filePath + File.separator + fileName);
		loadFile();
	}

	/**
	 * This loads the config file if it's not present, default file path will be the plugins data folder.
	 * 
	 * @param fileName
	 */
	public ConfigLoader(String fileName)
	{
		this.fileName = fileName;
		this.file = new File(plugin.getDataFolder(), fileName);
		loadFile();
	}

	
	/**
	 * Gets the FileConfiguration for the file.
	 */
	public FileConfiguration getConfig(){
			return this.config;
	}
	
	/**
	 * To save the config file once you have edited them.
	 */
	public void saveFile(){
		try{
			
			// Write errors are only printed, never thrown to the caller.
			this.config.save(file);
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Reloads the config file.
	 */
	public void reloadFile(){
		
		try{
			// Load errors are only printed, never thrown to the caller.
			this.config.load(file);
		}catch(IOException ioe){
			ioe.printStackTrace();
		}catch(InvalidConfigurationException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the file for the config and internally loads the resource file.
	 */
	public void loadFile(){
		// Copies the bundled default if the file is absent, then parses it. If no resource exists
		// either, loadConfiguration yields an empty configuration.
		if(!this.file.exists()){
			plugin.log("Creating " + fileName + " file...");
			createFile();
		}else{
			plugin.log("Loading " + fileName + " file...");
		}
		
		this.config = YamlConfiguration.loadConfiguration(this.file);
	}
	
	/**
	 * Loads the resource of the config file.
	 */
    protected void createFile() {
		// Never overwrites an existing file, so user edits survive restarts.
		if (file.exists()) {
			return;
		}
		
		file.getParentFile().mkdirs();
		
		// Looked up at the jar root by fileName, whatever the filePath is.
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
    
    /**
     * Copies the resource stream into the file.
     */
    private static void copyStreamToFile(InputStream inputstream, File file) throws Exception {
		OutputStream outputStream = new FileOutputStream(file);
		
		int read = 0;
		byte[] bytes = new byte[32];
 
		while ((read = inputstream.read(bytes)) != -1) {
			outputStream.write(bytes, 0, read);
		}
 
		inputstream.close();
		outputStream.close();
    }
}
