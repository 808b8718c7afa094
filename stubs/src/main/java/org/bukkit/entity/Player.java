// 1.9 server stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	UUID getUniqueId();

	boolean hasPermission(String name);

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void kickPlayer(String message);
}
