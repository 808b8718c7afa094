// 1.9 server stand-in.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutTitle implements Packet {

	public enum EnumTitleAction {
		/**
		 * CLEAR and RESET, which the server's enum has, are absent.
		 */
		TITLE, SUBTITLE, TIMES
	}

	public EnumTitleAction action = EnumTitleAction.TIMES;
	public IChatBaseComponent text;
	public int fadeIn;
	public int stay;
	public int fadeOut;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		this.action = action;
		this.text = text;
	}

	public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
	}
}
