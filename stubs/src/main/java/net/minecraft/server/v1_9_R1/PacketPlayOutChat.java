// 1.9 server stand-in.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutChat implements Packet {

	/**
	 * Public here, unlike the private fields of the server's packet.
	 */
	public final IChatBaseComponent component;
	public final byte type;

	public PacketPlayOutChat(IChatBaseComponent component, byte type) {
		this.component = component;
		this.type = type;
	}
}
