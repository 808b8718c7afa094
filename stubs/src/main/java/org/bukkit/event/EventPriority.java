// 1.9 server stand-in.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Only two of Bukkit's six priorities: LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR.
	 */
	NORMAL, HIGHEST
}
