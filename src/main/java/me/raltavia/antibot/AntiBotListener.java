/*
 * Holds players behind a small addition question until they answer it. While a player's canChat
 * entry is false, their chat is cancelled and read as an answer, and commands can be blocked too.
 * Joining calls registerPlayerInMaps, which stores the two addends, resets the tries and marks the
 * player as not validated. Quitting drops the addends and tries but keeps canChat, so a player who
 * already answered keeps that state on later joins. Wrong answers count down triesLeft and then
 * hand the player to Main.kickPlayer.
 */
package me.raltavia.antibot;

import com.google.common.collect.Maps;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AntiBotListener implements Listener {

	/**
	 * Static so that Main.onEnable can call registerPlayerInMaps without an instance, which means
	 * the constructor must run before that call.
	 */
	private static Main main;

	public AntiBotListener(Main main) {
		AntiBotListener.main = main;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		UUID id = p.getUniqueId();

		// Checked before registering, so only a player who already has an entry keeps the join
		// message.
		if(!main.canChat.containsKey(id)) {
			event.setJoinMessage(null);
		}

		// Registration has to come before the question below, because it creates the sum entry
		// that the question reads.
		registerPlayerInMaps(id, true);

		if(!main.hasPlayerValidated(p)) {
			Utils.sendMessage(Bukkit.getPlayer(id), main.joinMessage);
			// Reads the stored pair, not new random values, because registerPlayerInMaps never
			// overwrites an existing pair.
			Utils.sendMessage(Bukkit.getPlayer(id), applyValsToString(main.questionFormat, main.sum.get(id).getKey(), main.sum.get(id).getValue()));
		}
	}

	@EventHandler
	public void onDisconnect(PlayerQuitEvent event) {
		Player p = event.getPlayer();

		// canChat is left in place on purpose, because onJoin uses it to tell returning players
		// apart.
		main.sum.remove(p.getUniqueId());
		main.triesLeft.remove(p.getUniqueId());
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		UUID id = p.getUniqueId();

		if(!main.hasPlayerValidated(p)) {
			event.setCancelled(true);

			// For example, with addends 3 and 4 the expected answer is "7", and the message "7
			// please" passes because only its first word is compared.
			int val1 = main.sum.get(id).getKey();
			int val2 = main.sum.get(id).getValue();

			// Only the first word of the message counts as the answer
			if(event.getMessage().split(" ")[0].equals((val1 + val2) + "")) {
				onCorrectAnswer(p);
			} else {
				onIncorrectAnswer(p);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onCommandEvent(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();

		if(main.disableCommands) {
			if(!main.hasPlayerValidated(p)) {
				event.setCancelled(true);
				Utils.sendMessage(p, main.cmdDenyMessage);
			}
		}
	}

	/**
	 * isJoin is false for players who are already online when the plugin is enabled, so they get
	 * the question here, since onJoin will not run for them.
	 */
	public static void registerPlayerInMaps(UUID id, boolean isJoin) {
		if(main.allowPermBypass) {
			if(Bukkit.getPlayer(id).hasPermission("antibot.bypass")) {
				// Bypassing players are marked validated and return early, so they get no sum or
				// triesLeft entry.
				main.canChat.put(id, true);

				if(main.showBypassMessage) {
					Utils.sendMessage(Bukkit.getPlayer(id), main.bypassMessage);
				}
				return;
			}
		}

		// Each addend is in the range 1 to 5, so the answer is always between 2 and 10.
		int val1 = main.random.nextInt(5) + 1;
		int val2 = main.random.nextInt(5) + 1;

		if(!main.sum.containsKey(id)) {
			main.sum.put(id, Maps.immutableEntry(val1, val2));
		}

		// Tries are reset to the configured total on every registration, even when the player's
		// pair already exists.
		main.triesLeft.put(id, main.tries);

		if(!main.canChat.containsKey(id)) {
			main.canChat.put(id, false);

			if(!isJoin) {
				Utils.sendMessage(Bukkit.getPlayer(id), main.joinMessage);
				Utils.sendMessage(Bukkit.getPlayer(id), applyValsToString(main.questionFormat, val1, val2));
			}
		}
	}

	private static String applyValsToString(String string, int val1, int val2) {
		return string.replace("{VALUE_ONE}", val1 + "").replace("{VALUE_TWO}", val2 + "");
	}

	public void onIncorrectAnswer(Player p) {
		// With Tries set to 3, the first three wrong answers report 3, 2 and 1 and store 2, 1 and
		// 0, and the fourth wrong answer kicks the player. The message shows the count before it
		// is decremented.
		int tries = main.triesLeft.get(p.getUniqueId());

		if(tries != 0) {
			main.triesLeft.put(p.getUniqueId(), tries - 1);
			Utils.sendMessage(p, main.incorrectMsg.replace("{TRIES}", tries + ""));
			p.playSound(p.getLocation(), main.incorrectSound, main.incorrectSoundVol, main.incorrectSoundPitch);
		} else {
			main.kickPlayer(p);
		}
	}

	public void onCorrectAnswer(Player p) {
		// Setting true makes hasPlayerValidated pass, so later chat and commands go through
		// unchanged.
		main.canChat.put(p.getUniqueId(), true);
		Utils.sendMessage(p, main.correctMsg);
		p.playSound(p.getLocation(), main.correctSound, main.correctSoundVol, main.correctSoundPitch);
	}
}
