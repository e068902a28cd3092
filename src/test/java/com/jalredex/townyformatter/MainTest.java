/*
 * Runs the plug-in end to end on the stub server: each test copies the Towny data.yml fixture into
 * a fresh temporary server folder and starts a new server there. The chat helper sends one line as
 * a named player, captures what reaches standard output, and requires each expected part to appear
 * with no '{' anywhere in the output. Tests cover config creation, usage text, reloading and town
 * views.
 */
package com.jalredex.townyformatter;

import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;

public class MainTest {
	Server server;
	Path config;

	@Before public void start() throws Exception {
		Path root = Files.createTempDirectory("server");
		Files.copy(Paths.get("stubs/server/plugins/Towny/data.yml"), Files.createDirectories(root.resolve("plugins/Towny")).resolve("data.yml"));
		server = new Server(root.toFile());
		config = root.resolve("plugins/TownyFormatter/config.yml");
	}

	String chat(String player, String line, String... parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server.chat(new Player(player), line);
		String text = out.toString("UTF-8");
		// With no parts given nothing is asserted here, so those callers compare the returned text
		// themselves.
		for(String part : parts)
			assertTrue(text, text.contains(part) && !text.contains("{"));
		return text;
	}

	@Test public void writesConfig() { assertTrue(Files.exists(config)); }

	@Test public void usage() throws Exception {
		assertEquals("§f[§bxP//§f] §f/xptf reload\n", chat("Alice", "/xptf"));
		assertEquals("", chat("Alice", "/xptf foo"));
	}

	@Test public void reload() throws Exception {
		Files.write(config, "reload-message: ok\ntitleline: _\ntitlecentre: '{town}'\nlines: {a: '{mayor}'}".getBytes());
		// The reply uses the reload message held before this reload, so it shows the default text
		// rather than the 'ok' just written, which only the next reload prints.
		chat("Alice", "/xptf reload", "reloaded.");
		assertEquals("§6Oakvale\nMayor Alice\n", chat("Alice", "/t"));
		Files.delete(config);
		assertEquals("ok\n", chat("Alice", "/xptf reload"));
		assertTrue(Files.exists(config));
	}

	@Test public void ownTown() throws Exception {
		assertFalse(chat("Bob", "/t", "_§e Oakvale §6_", "True", "River Realm", "30.0", "5.0%", "[1]: §fBob").contains("server"));
		assertFalse(chat("Dave", "/town", "to any town.").contains("server"));
	}

	@Test public void namedTown() throws Exception {
		chat("Alice", "/town Hill", "_§e Hill §6_", "False", "Nation: §aNone", "Upkeep: §aNone", "10.0 ", "[0]: §fNone");
		chat("Alice", "/t Nowhere", "server: /t Nowhere");
	}
}
