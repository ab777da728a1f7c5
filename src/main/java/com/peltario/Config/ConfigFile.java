package com.peltario.Config;

/**
 * This class extends the ConfigLoader class.
 */
public class ConfigFile extends ConfigLoader{
	
	private static ConfigFile instance;
	
	/**
	 * Loading the config file.
	 */
	public ConfigFile(){
			super("Config.yml");
	}
	
	/**
	 * Lazy singleton. The first call creates or loads Config.yml. It is not synchronized.
	 */
	public static ConfigFile getInstance(){
		if(instance == null){
			instance = new ConfigFile();
		}
		
		return instance;
	}
}
