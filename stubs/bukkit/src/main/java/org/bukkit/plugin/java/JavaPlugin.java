package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's JavaPlugin: a jar of plugins/ with its plugin.yml; one with no main class is a plain JavaPlugin. */
public class JavaPlugin implements CommandExecutor {
	private File jar;
	private PluginDescriptionFile description;
	private boolean enabled;
	private final Map<String, Command> commands = new HashMap<>();

	public static JavaPlugin load(File jar, ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(resource(jar, "plugin.yml")));
		String main = description.getString("main");
		// Bukkit refuses a plugin.yml without main; this stub makes a plain JavaPlugin, which
		// loadPlugins never enables.
		JavaPlugin plugin = main == null ? new JavaPlugin() : (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.jar = jar;
		plugin.description = description;
		return plugin;
	}

	private static InputStream resource(File jar, String name) {
		try {
			return new URL("jar:" + jar.toURI() + "!/" + name).openStream();
		} catch (IOException e) {
			return null;
		}
	}

	/** Calls onEnable or onDisable, once for each change. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return new File("plugins", getName());
	}

	/** A file of the plug-in's own jar, or null. */
	public InputStream getResource(String name) {
		return resource(jar, name);
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** A command of the plugin.yml, or null. */
	public Command getCommand(String name) {
		// Bukkit lower-cases the name and also finds aliases and the plug-in-prefixed form; this
		// stub matches only an exact key under commands.
		ConfigurationSection declared = description.getConfigurationSection("commands");
		if (declared == null || !declared.getKeys(false).contains(name))
			return null;
		return commands.computeIfAbsent(name, key -> new Command(this));
	}
}
