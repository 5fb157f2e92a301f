/*
 * Drives the plugin through the stub server with no real game: each test gets a new Main, set up
 * on a temporary data folder and enabled, while standard output is captured so that console lines
 * and player messages can be checked. Players are joined into flat stub worlds whose ground
 * material each test picks. Commands go straight to onCommand, and config changes are made by
 * writing config.yml before the next command.
 */
package com.ralretra.wilderness;

import static org.bukkit.Material.*;
import static org.bukkit.World.Environment.*;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Server server = new Server();
	private final Main plugin = new Main();

	@Before
	public void enable()
	{
		// Set before onEnable so that the "Plugin loaded." line is caught for the first test.
		System.setOut(new PrintStream(out, true));
		plugin.init(server, folder.getRoot());
		plugin.onEnable();
	}

	// An operator at 0.3, 70, 0.7; water west of x -300.
	private Player join(World.Environment environment, Material ground)
	{
		// Players are named after their ground, and the server keeps one player per name, so a
		// second join on the same material returns the first player, still in its first world.
		Player player = server.join(ground.name(), new Location(new World(environment, (x, z) -> x < -300 ? WATER : ground), 0.3, 70, 0.7));
		player.setOp(true);
		return player;
	}

	private String run(CommandSender sender, String... args)
	{
		// Cleared so that each result holds only this command's output.
		out.reset();
		plugin.onCommand(sender, new Command("wilderness"), "wilderness", args);
		return out.toString();
	}

	private String reload(String config, CommandSender sender, String... args) throws IOException
	{
		Files.write(new File(folder.getRoot(), "config.yml").toPath(), config.getBytes());
		return run(sender, args);
	}

	@Test
	public void teleportsWithinTheDefaultRadiiOntoGround()
	{
		assertTrue(out.toString().contains("Plugin loaded."));
		// Under a tenth of tries meet water: eleven never all do.
		Player player = join(NORMAL, GRASS);
		run(player);
		Location l = player.getLocation();
		// The distance from the start must fall between 99 and 501.
		assertEquals(300, Math.hypot(l.getX() - 0.3, l.getZ() - 0.7), 201);
		// Stub ground tops out at y 63, so standing on it puts the feet at 64.
		assertEquals(64, l.getY(), 0);
		// The player must be at a block centre: x 12.5 passes, 12.3 would not.
		assertEquals(Math.floor(l.getX()) + .5, l.getX(), 0);
		assertEquals(Math.floor(l.getZ()) + .5, l.getZ(), 0);
		assertTrue(l.getX() > -300);
	}

	@Test
	public void safeTeleportGivesUpWhereNoGroundIsSafe() throws IOException
	{
		Player swimmer = join(NORMAL, WATER);
		for(Player player : new Player[] {swimmer, join(NETHER, GRASS), join(NORMAL, AIR)})
			assertTrue(run(player).contains("A safe location was not found!"));
		// safe-tp off: around the center, though on water
		reload("center: 1000, -2000\nmin-radius: 300\nmax-radius: 300", swimmer, "reload");
		run(swimmer);
		Location l = swimmer.getLocation();
		// With both radii at 300, the distance from the configured center must be between 299 and
		// 301.
		assertEquals(300, Math.hypot(l.getX() - 1000, l.getZ() + 2000), 1);
	}

	@Test
	public void refusesWhoLacksPermission()
	{
		Player player = join(NORMAL, GRASS);
		// Stub permissions follow op alone, so clearing it removes every permission.
		player.setOp(false);
		assertTrue(run(player).contains("You do not have permission"));
		assertTrue(run(player, "reload").contains("You do not have permission"));
	}

	@Test
	public void consoleReloadsTheConfig() throws IOException
	{
		CommandSender console = server.getConsoleSender();
		assertTrue(reload("prefix: '[A] '", console, "reload").contains("[A] Reloaded config."));
		assertTrue(reload("prefix: '[B] '", console).contains("[B] Reloaded config."));
		assertTrue(reload("center: nowhere", console).contains("Invalid configuration! Errors will follow."));
	}

	@Test
	public void helpersCountPlayersAndTranslateColours()
	{
		join(NORMAL, GRASS);
		join(NORMAL, AIR);
		// AIR and GRASS are distinct names, so the server holds two players.
		assertEquals(2, Main.getPlayerCount());
		assertEquals("\u00a74red", Main.translate("&4red"));
	}
}
