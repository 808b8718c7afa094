// 1.9 server stand-in.
package net.minecraft.server.v1_9_R1;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {

	public final List<Packet> sent = new ArrayList<Packet>();

	/**
	 * Records packets instead of sending them.
	 */
	public void sendPacket(Packet packet) {
		sent.add(packet);
	}
}
