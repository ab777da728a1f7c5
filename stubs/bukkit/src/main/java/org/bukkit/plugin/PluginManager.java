package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager: loads the plug-in jars and passes events to their listeners. */
public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Consumer<Event>> handlers = new ArrayList<>();

	/** Loads every jar of the folder through one class loader, then enables each that has a main class. */
	public void loadPlugins(File directory) throws Exception {
		directory.mkdirs();
		File[] jars = directory.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		URL[] urls = new URL[jars.length];
		for (int i = 0; i < jars.length; i++)
			urls[i] = jars[i].toURI().toURL();
		// Bukkit gives each plug-in its own class loader and orders loading by depend and
		// softdepend; this stub shares one loader and orders jars by file name.
		ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
		for (File jar : jars) {
			JavaPlugin plugin = JavaPlugin.load(jar, loader);
			plugins.put(plugin.getName(), plugin);
		}
		for (JavaPlugin plugin : getPlugins())
			if (plugin.getClass() != JavaPlugin.class)
				plugin.setEnabled(true);
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<JavaPlugin> getPlugins() {
		return plugins.values();
	}

	/**
	 * Bukkit's disablePlugin also unregisters the plug-in's listeners and cancels its tasks; here
	 * its handlers stay registered.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}

	public void disablePlugins() {
		getPlugins().forEach(this::disablePlugin);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event))
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getName(), e.getCause());
						}
				});
	}

	public void callEvent(Event event) {
		handlers.forEach(handler -> handler.accept(event));
	}
}
