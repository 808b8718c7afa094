/*
 * Plugin entry point: it reads every setting from the config once on enable and holds the
 * per-player state shared with the listener. canChat, sum and triesLeft are all keyed by player
 * UUID. The listener reads and writes them from the join and quit handlers and from the
 * asynchronous chat handler, which is why they are concurrent maps. Once the listener and command
 * are registered, players who are already online are registered with isJoin false so that they are
 * questioned straight away.
 */
package me.raltavia.antibot;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {

	/**
	 * True once a player answered correctly or bypassed with permission, false while an answer is
	 * pending.
	 */
	public Map<UUID, Boolean> canChat = new ConcurrentHashMap<UUID, Boolean>();

	/**
	 * The entry key is the first addend and the value is the second.
	 */
	public Map<UUID, Map.Entry<Integer, Integer>> sum = new ConcurrentHashMap<UUID, Map.Entry<Integer, Integer>>();
	public Map<UUID, Integer> triesLeft = new ConcurrentHashMap<UUID, Integer>();

	Random random = new Random();

	/**
	 * The number of wrong answers a player may give. Kicking happens on the next wrong answer
	 * after that.
	 */
	public int tries;

	public boolean disableCommands;
	public boolean allowPermBypass;
	public boolean showBypassMessage;

	public String kickMsg;
	public String incorrectMsg;
	public String correctMsg;
	public String questionFormat;
	public String cmdDenyMessage;
	public String joinMessage;
	public String bypassMessage;

	public Sound correctSound;
	public Sound incorrectSound;

	public float incorrectSoundVol;
	public float incorrectSoundPitch;
	public float correctSoundVol;
	public float correctSoundPitch;

	@Override
	public void onEnable() {
		// Writes the bundled config only if none exists, so the reads below always find the
		// default keys.
		saveDefaultConfig();

		this.tries = getConfig().getInt("Tries");

		this.disableCommands = getConfig().getBoolean("Disable Commands");
		this.allowPermBypass = getConfig().getBoolean("Allow Permission Bypass");
		this.showBypassMessage = getConfig().getBoolean("Send Message On Bypass");

		this.kickMsg = getConfig().getString("Kick Message");
		this.incorrectMsg = getConfig().getString("Incorrect Answer");
		this.correctMsg = getConfig().getString("Correct Answer");
		this.questionFormat = getConfig().getString("Question Format");
		this.cmdDenyMessage = getConfig().getString("Command Deny Message");
		this.joinMessage = getConfig().getString("Join Message");
		this.bypassMessage = getConfig().getString("Bypass Message");

		// The config stores doubles, while playSound takes floats.
		this.correctSoundPitch = (float) getConfig().getDouble("Correct Sound Pitch");
		this.correctSoundVol = (float) getConfig().getDouble("Correct Sound Volume");
		this.incorrectSoundPitch = (float) getConfig().getDouble("Incorrect Sound Pitch");
		this.incorrectSoundVol = (float) getConfig().getDouble("Incorrect Sound Volume");

		// These defaults are used when the configured name is not a valid Sound constant.
		this.correctSound = getSoundFromConfig("Correct Sound", Sound.ENTITY_PLAYER_LEVELUP);
		this.incorrectSound = getSoundFromConfig("Incorrect Sound", Sound.BLOCK_NOTE_PLING);

		Bukkit.getPluginManager().registerEvents(new AntiBotListener(this), this);
		getCommand("antibot").setExecutor(new AntiBotCommand(this));

		// Players online at enable time, for example after a reload, never fire a join event.
		for(Player p : Bukkit.getOnlinePlayers()) {
			AntiBotListener.registerPlayerInMaps(p.getUniqueId(), false);
		}
	}

	public void kickPlayer(Player player) {
		// Kick on the next tick so it runs on the main thread
		new BukkitRunnable() {
			public void run() {
				// {TRIES} is filled with the configured total, not the player's remaining count.
				player.kickPlayer(Utils.format(kickMsg.replace("{TRIES}", tries + "")));
			}
		}.runTaskLater(this, 1);
	}

	/**
	 * The player must have a canChat entry, because the Boolean is unboxed directly.
	 */
	public boolean hasPlayerValidated(Player player) {
		return canChat.get(player.getUniqueId());
	}

	public static ConsoleCommandSender getConsole() {
		return Bukkit.getConsoleSender();
	}

	/**
	 * A name such as "block note pling" becomes BLOCK_NOTE_PLING before lookup. If the config path
	 * is missing, the failure is caught, and the logged name reads "NULL" because null + "" is
	 * "null".
	 */
	public Sound getSoundFromConfig(String configPath, Sound defaultSound) {
		String soundName = getConfig().getString(configPath);
		Sound sound;

		try {
			sound = Sound.valueOf(repSpaces(soundName).toUpperCase());
		} catch(Exception ex) {
			Utils.sendMessage(getConsole(), "&c[AntiBot] Tried to set invalid sound '" + repSpaces(soundName + "").toUpperCase() + "' from config, defaulting to " + defaultSound.name());

			sound = defaultSound;
		}
		return sound;
	}

	/**
	 * Replaces spaces only; upper-casing is left to the caller.
	 */
	public String repSpaces(String string) {
		return string.replace(' ', '_');
	}
}
