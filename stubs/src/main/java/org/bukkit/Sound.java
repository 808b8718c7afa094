// 1.9 server stand-in.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_PLING, ENTITY_PLAYER_LEVELUP
}
