// 1.9 server stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		// The plugin argument is ignored.
		return Bukkit.server.runTaskLater(this, delay);
	}
}
