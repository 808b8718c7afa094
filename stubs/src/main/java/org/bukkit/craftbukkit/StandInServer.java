// 1.9 server stand-in.
package org.bukkit.craftbukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

// The console: its lines are in the README.
public class StandInServer implements ConsoleCommandSender, PluginManager {

	public final Map<UUID, Player> players = new LinkedHashMap<UUID, Player>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private final JavaPlugin plugin;
	private long tick;

	public StandInServer(String... online) throws ReflectiveOperationException {
		Bukkit.server = this;
		for(String name : online) {
			players.put(id(name), new CraftPlayer(id(name), name, new ArrayList<String>()));
		}
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		StandInServer server = new StandInServer(args);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			try {
				server.line(in.nextLine());
			} catch(IllegalArgumentException ex) {
				server.sendMessage(ex.getMessage());
			}
		}
	}

	public void line(String line) {
		String[] words = line.split(" ");
		int colon = line.indexOf(": ");
		if(words[0].equals("join")) {
			Player player = new CraftPlayer(id(words[1]), words[1], Arrays.asList(words).subList(2, words.length));
			players.put(player.getUniqueId(), player);
			String joinMessage = call(new PlayerJoinEvent(player, words[1] + " joined the game")).getMessage();
			if(joinMessage != null) {
				System.out.println("chat: " + joinMessage);
			}
		} else if(words[0].equals("quit")) {
			quit(player(words[1]));
		} else if(colon > 0) {
			Player player = player(line.substring(0, colon));
			String text = line.substring(colon + 2);
			if(text.startsWith("/")) {
				if(!call(new PlayerCommandPreprocessEvent(player, text)).isCancelled()) {
					command(player, text.substring(1));
				}
			} else if(!call(new AsyncPlayerChatEvent(player, text)).isCancelled()) {
				System.out.println("chat: <" + line.substring(0, colon) + "> " + text);
			}
		} else {
			command(this, line);
		}
		tick++;
		// Each console line is one tick, so a delay counts lines rather than the twentieths of a
		// second Bukkit uses.
		for(Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
			if(tasks.get(task) <= tick) {
				tasks.remove(task);
				task.run();
			}
		}
	}

	private static UUID id(String name) {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	private Player player(String name) {
		if(!players.containsKey(id(name))) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return players.get(id(name));
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private <T extends PlayerEvent> T call(T event) {
		for(EventPriority priority : EventPriority.values()) {
			for(Map.Entry<Method, Listener> handler : handlers.entrySet()) {
				Method method = handler.getKey();
				if(method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler.getValue(), event);
					} catch(ReflectiveOperationException ex) {
						sendMessage("Could not pass event: " + ex.getCause());
					}
				}
			}
		}
		return event;
	}

	public void quit(Player player) {
		// The quit message is null, so nothing is printed, while Bukkit supplies a default one.
		call(new PlayerQuitEvent(player, null));
		players.remove(player.getUniqueId());
	}

	public BukkitTask runTaskLater(Runnable task, long delay) {
		tasks.put(task, tick + delay);
		// The returned task cannot be cancelled or queried, unlike Bukkit's BukkitTask.
		return new BukkitTask() {
		};
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned; Bukkit also registers non-public handlers declared on
		// the listener class.
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void sendMessage(String message) {
		System.out.println("console: " + message);
	}
}
