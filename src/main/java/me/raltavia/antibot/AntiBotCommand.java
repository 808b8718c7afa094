/*
 * Replies to every use of the command with the plugin's version line, ignores all arguments, and
 * always returns true.
 */
package me.raltavia.antibot;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AntiBotCommand implements CommandExecutor {

	private Main main;

	public AntiBotCommand(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		Utils.sendMessage(sender, "&9&oAnti&b&oBot &7v" + main.getDescription().getVersion() + " by ExampleDev");
		// Returning true tells Bukkit the command was handled, so it never prints the usage text
		// from the plugin description.
		return true;
	}
}
