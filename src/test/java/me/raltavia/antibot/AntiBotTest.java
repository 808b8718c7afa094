/*
 * Drives the AntiBot plugin end to end through StandInServer and checks what it prints. setUp
 * sends System.out into out. start builds a fresh server and plugin, and play feeds that server
 * console lines and returns only what those lines printed. Tests that change settings call config
 * before start, so the new plugin reads the edited file. sum pulls the arithmetic question out of
 * the output and returns its answer, failing the test when no question was asked; that answer is
 * then typed back as Steve's chat line.
 */
package me.raltavia.antibot;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.v1_9_R1.PacketPlayOutChat;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.junit.Before;
import org.junit.Test;

// Runs in target/, where the stand-in server keeps plugins/.
public class AntiBotTest {

	private final File config = new File("plugins/AntiBot/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// Removing the copy lets the next start write the packaged default again, so edits made by
		// one test do not reach the next.
		config.delete();
		// Captures everything the server, players and plugin print, so tests compare plain text.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	private void config(String from, String to) throws Exception {
		// Always starts from the packaged default under classes, not the current copy, so edits do
		// not stack. In the sound test the third call restores Incorrect Sound and drops the
		// Correct Sound line. A from that does not match leaves the text unchanged.
		String text = new String(Files.readAllBytes(new File("classes/config.yml").toPath()), "UTF-8");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), text.replace(from, to).getBytes("UTF-8"));
	}

	private String start(String... online) throws Exception {
		// Each call makes a new server and plugin and points Bukkit at them; the returned text is
		// what enabling printed.
		server = new StandInServer(online);
		return play();
	}

	private String play(String... lines) throws Exception {
		for(String line : lines) {
			server.line(line);
		}
		// Reading and then resetting means each call returns only what its own lines printed.
		String seen = out.toString("UTF-8");
		out.reset();
		return seen;
	}

	private static String sum(String asked) {
		Matcher question = Pattern.compile("§f([1-5]) \\+ ([1-5])").matcher(asked);
		assertTrue(asked, question.find());
		// The two ints add before the empty string joins, so §f3 + 4 yields "7", not "34".
		return Integer.parseInt(question.group(1)) + Integer.parseInt(question.group(2)) + "";
	}

	private CraftPlayer steve() throws Exception {
		start("Steve");
		return (CraftPlayer) Bukkit.getOnlinePlayers().iterator().next();
	}

	@Test
	public void enableCopiesConfigAndAsksPlayersOnline() throws Exception {
		sum(start("Steve"));
		assertTrue(config.exists());
	}

	@Test
	public void joinAsksAndHidesOnlyTheFirstBroadcast() throws Exception {
		start();
		String first = play("join Steve");
		sum(first);
		// The first join's broadcast is hidden, so the question is the first thing printed.
		assertTrue(first.startsWith("Steve sees: §eAnswer the question") && !first.contains("joined"));
		play("quit Steve");
		String again = play("join Steve");
		sum(again);
		assertTrue(again.contains("chat: Steve joined"));
	}

	@Test
	public void rightFirstWordValidatesAndChatPasses() throws Exception {
		start();
		String sum = sum(play("join Steve"));
		// An answer that is not the first word counts as wrong and uses a try.
		assertTrue(play("Steve: hi " + sum).contains("Tries left: 3"));
		assertEquals("Steve sees: §aCorrect! You can chat now.\nSteve hears: ENTITY_PLAYER_LEVELUP 1.0 1.0\n", play("Steve: " + sum + " it"));
		assertEquals("chat: <Steve> hello\n", play("Steve: hello"));
	}

	@Test
	public void fourthWrongAnswerKicksWhileTriesCountDown() throws Exception {
		start();
		play("join Steve");
		// && stops early, so the second wrong answer is sent only if the first one showed three
		// tries left.
		assertTrue(play("Steve: 0").contains("left: 3") && play("Steve: 0").contains("left: 2"));
		assertEquals("Steve sees: §cWrong answer. Tries left: 1\nSteve hears: BLOCK_NOTE_PLING 1.0 0.5\n", play("Steve: 0"));
		// The fourth wrong answer kicks, and kickPlayer also takes Steve off the online list
		// checked next.
		assertEquals("Steve is kicked: §cYou answered wrong too many times (3 tries).\n", play("Steve: 0"));
		assertTrue(Bukkit.getOnlinePlayers().isEmpty());
	}

	@Test
	public void commandsWaitForTheAnswerOnlyWhenDisabled() throws Exception {
		start();
		String sum = sum(play("join Steve"));
		assertEquals("Steve sees: §cAnswer the question in chat before using commands.\n", play("Steve: /antibot"));
		play("Steve: " + sum);
		assertTrue(play("Steve: /antibot").contains("v1.0"));
		config("Disable Commands: true", "Disable Commands: false");
		start();
		play("join Steve");
		assertTrue(play("Steve: /antibot").contains("v1.0"));
	}

	@Test
	public void bypassPermissionValidatesOnlyWhenAllowed() throws Exception {
		start();
		assertEquals("Steve sees: §aYou bypassed the question.\n", play("join Steve antibot.bypass"));
		assertEquals("chat: <Steve> hello\n", play("Steve: hello"));
		config("Allow Permission Bypass: true", "Allow Permission Bypass: false");
		start();
		// sum fails unless a question is asked, so this line checks that the bypass was refused.
		sum(play("join Steve antibot.bypass"));
	}

	@Test
	public void validatedPlayerIsNotAskedAfterRejoining() throws Exception {
		start();
		play("Steve: " + sum(play("join Steve")), "quit Steve");
		// A player who answered before quitting gets the normal join broadcast and no question.
		assertEquals("chat: Steve joined the game\n", play("join Steve"));
		assertEquals("chat: <Steve> hi\n", play("Steve: hi"));
	}

	@Test
	public void antibotAtTheConsoleShowsTheVersion() throws Exception {
		start();
		assertEquals("console: §9§oAnti§b§oBot §7v1.0 by ExampleDev\n", play("antibot"));
	}

	@Test
	public void soundNamesMapInAnyCaseAndUnknownOnesFallBack() throws Exception {
		config("Correct Sound: entity player levelup", "Correct Sound: Block NOTE pling");
		start();
		String sum = sum(play("join Steve"));
		assertTrue(play("Steve: " + sum).contains("hears: BLOCK_NOTE_PLING 1.0 1.0"));
		config("Incorrect Sound: block note pling", "Incorrect Sound: no such");
		// The bad name appears upper-cased with spaces as underscores, and the warning is the last
		// thing enabling prints.
		assertTrue(start().endsWith("console: §c[AntiBot] Tried to set invalid sound 'NO_SUCH' from config, defaulting to BLOCK_NOTE_PLING\n"));
		config("Correct Sound: entity player levelup", "");
		// With the key removed, getString returns null, which shows as 'NULL'.
		assertTrue(start().contains("'NULL'"));
	}

	@Test
	public void utilsSendColouredMessagesAndPackets() throws Exception {
		CraftPlayer steve = steve();
		Utils.sendMessage(steve, "&ahi");
		Utils.sendMessage(Main.getConsole(), "&bhey");
		assertEquals("Steve sees: §ahi\nconsole: §bhey\n", play());
		Utils.sendActionBar(steve, "&cbar");
		Utils.sendTitle(steve, "top", 3);
		Utils.sendSubTitle(steve, "sub", 1);
		// Packets land in send order: action bar, title, the title's timing packet, then the
		// subtitle.
		Object[] sent = steve.getHandle().playerConnection.sent.toArray();
		PacketPlayOutTitle title = (PacketPlayOutTitle) sent[1];
		PacketPlayOutTitle subtitle = (PacketPlayOutTitle) sent[3];
		PacketPlayOutChat bar = (PacketPlayOutChat) sent[0];
		assertEquals("§cbar 2", bar.component.getText() + " " + bar.type);
		assertEquals("TITLE top SUBTITLE sub", title.action + " " + title.text.getText() + " " + subtitle.action + " " + subtitle.text.getText());
		// The title's 3 seconds become 60 ticks of stay.
		assertEquals(60, ((PacketPlayOutTitle) sent[2]).stay);
	}

	@Test
	public void dirFacingCoversEachQuarterAndNegativeYaw() throws Exception {
		CraftPlayer steve = steve();
		String faces = "";
		for(float yaw : new float[] {10, 90, 180, 270, -90}) {
			steve.getLocation().setYaw(yaw);
			faces += Utils.getDirFacing(steve) + " ";
		}
		// -90 is expected to face the same way as 270.
		assertEquals("SOUTH WEST NORTH EAST EAST ", faces);
	}
}
