// 1.9 server stand-in.
package org.bukkit.plugin;

public interface Plugin {
}
