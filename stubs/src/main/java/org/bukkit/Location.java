// 1.9 server stand-in.
package org.bukkit;

public class Location {

	/**
	 * Only yaw is kept; Bukkit's Location also has a world and coordinates.
	 */
	private float yaw;

	public float getYaw() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}
}
