package org.bukkit.plugin;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** Stand-in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml. */
public class PluginDescriptionFile extends ConfigurationSection {
	/**
	 * Bukkit builds this from a stream and rejects a plugin.yml that lacks name, version or main;
	 * this stub wraps the map without checks.
	 */
	public PluginDescriptionFile(Map<?, ?> yml) {
		super(yml);
	}

	public String getName() {
		return getString("name");
	}

	public String getVersion() {
		return getString("version");
	}
}
