// 1.9 server stand-in.
package org.bukkit.scheduler;

public interface BukkitTask {
}
