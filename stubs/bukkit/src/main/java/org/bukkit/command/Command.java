package org.bukkit.command;

/** Stand-in for Bukkit's PluginCommand: a command of a plugin.yml, run by its plug-in unless an executor is set. */
public class Command {
	private CommandExecutor executor;

	public Command(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
