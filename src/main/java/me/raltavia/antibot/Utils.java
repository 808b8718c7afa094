/*
 * Static helpers for colour-formatting text and sending it to players or the console. It also
 * sends action-bar and title packets through the v1_9_R1 server internals and maps a player's yaw
 * to a compass BlockFace. Formatting always turns '&' codes into the colour codes that Bukkit
 * understands.
 */
package me.raltavia.antibot;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.PacketPlayOutChat;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Utils {

	/**
	 * Tick counts, based on the server running 20 ticks per second.
	 */
	public static int SECOND = 20;
	public static int HALF_SECOND = 10;
	public static int QUARTER_SECOND = 5;

	public static void sendActionBar(Player p, String msg) {
		IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + ChatColor.translateAlternateColorCodes('&', msg) +"\"}");
		// Chat position byte 2 shows the text above the hotbar instead of in the chat box.
		PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, (byte)2);
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(ppoc);
	}

	public static void sendTitle(Player player, String text, int stayTime) {
		IChatBaseComponent chatTitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + format(text) + "\"}");
		PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
		// Times are fade-in, stay and fade-out in ticks. For example, a stayTime of 3 gives 20, 60
		// and 20.
		PacketPlayOutTitle length = new PacketPlayOutTitle(SECOND, SECOND*stayTime, SECOND);

		((CraftPlayer)player).getHandle().playerConnection.sendPacket(title);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(length);
	}

	public static void sendSubTitle(Player player, String text, int stayTime) {
		IChatBaseComponent chatSubTitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + format(text) +"\"}");
		PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, chatSubTitle);
		PacketPlayOutTitle length = new PacketPlayOutTitle(SECOND, SECOND*stayTime, SECOND);

		((CraftPlayer)player).getHandle().playerConnection.sendPacket(subtitle);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(length);
	}

	/**
	 * Senders that are neither a player nor the console receive nothing. Any object is turned into
	 * text with toString.
	 */
	public static void sendMessage(CommandSender sender, Object msg) {
		if(sender instanceof Player) {
			sender.sendMessage(format(msg.toString()));
		} else if(sender instanceof ConsoleCommandSender) {
			Bukkit.getConsoleSender().sendMessage(format(msg.toString()));
		}
	}

	public static String format(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	public static BlockFace getDirFacing(Player player) {
		String direction = "Unknown";
		double Yaw = player.getLocation().getYaw();
		// Adding 360 and wrapping values above 360 maps yaw into 0 to 360. For example, -90
		// becomes 270 (East), and 100 becomes 460 and then 100 (West).
		Yaw = (Yaw + 360);
		if(Yaw > 360)
			Yaw = (Yaw -360);

		// Rounding to whole degrees leaves no gaps between the integer ranges below. For example,
		// 224.6 rounds to 225 and counts as East.
		Yaw = Math.round(Yaw);
		if((Yaw >= 135) && (Yaw <= 224))
			direction = "North";
		else if((Yaw >= 225) && (Yaw < 315))
			direction = "East";
		else if((Yaw >= 315) && (Yaw <= 360))
			direction = "South";
		else if((Yaw >= 0) && (Yaw <= 45))
			direction = "South";
		else if((Yaw > 45) && (Yaw < 135))
			direction = "West";

		// The direction name is upper-cased to match BlockFace constant names such as NORTH.
		return BlockFace.valueOf(direction.toUpperCase());
	}
}
