// 1.9 server stand-in.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	/**
	 * Replaced by each new StandInServer, whereas Bukkit's setServer allows only one.
	 */
	public static StandInServer server;

	public static PluginManager getPluginManager() {
		return server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static Player getPlayer(UUID id) {
		return server.players.get(id);
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server;
	}
}
