package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Stand-in for a Minecraft server running Bukkit: no world, only a console. Started in a server
 * folder, it loads the plug-ins of plugins/, then reads console lines (see the README) until "stop"
 * or the end of input, and disables them. It ticks only when told to.
 */
public class Server {
	static final Server server = new Server();
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n%6$s");
		System.setErr(System.out);
		server.pluginManager.loadPlugins(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");)
			try {
				server.console(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		server.pluginManager.disablePlugins();
	}

	private void console(String line) {
		String[] words = line.split(" ", 3);
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch (words[0]) {
		case "join" -> players.put(words[1], new Player(words[1]));
		case "op" -> player.setOp(true);
		case "quit", "kick" -> {
			pluginManager.callEvent(words[0].equals("quit") ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
			players.remove(words[1]);
		}
		case "kill" -> pluginManager.callEvent(new PlayerDeathEvent(player));
		case "tick" -> {
			for (int i = Integer.parseInt(words[1]); i > 0; i--)
				BukkitRunnable.tick();
		}
		case "as" -> dispatchCommand(player, words[2]);
		default -> dispatchCommand(console, line);
		}
	}

	/** Runs a command of an enabled plug-in. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Command command = plugin.isEnabled() ? plugin.getCommand(words[0]) : null;
			if (command != null)
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		sender.sendMessage("Unknown command: " + words[0]);
		return false;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit returns an unmodifiable collection; this stub returns the map's live view, so a
	 * removal through it takes the player offline here.
	 */
	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Bukkit's getPlayer also matches a case-insensitive prefix of a name; this stub needs the
	 * exact name.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}
}
