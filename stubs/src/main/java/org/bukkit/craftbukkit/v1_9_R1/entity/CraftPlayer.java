// 1.9 server stand-in.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

	private final UUID id;
	private final String name;
	private final List<String> permissions;
	private final Location location = new Location();
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(UUID id, String name, List<String> permissions) {
		this.id = id;
		this.name = name;
		this.permissions = permissions;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public UUID getUniqueId() {
		return id;
	}

	public boolean hasPermission(String permission) {
		// Only names listed on the join line count; op status and permission defaults are ignored.
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	public void sendMessage(String message) {
		// Printed, not sent to a client.
		System.out.println(name + " sees: " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + " hears: " + sound + " " + volume + " " + pitch);
	}

	public void kickPlayer(String message) {
		System.out.println(name + " is kicked: " + message);
		Bukkit.server.quit(this);
	}
}
