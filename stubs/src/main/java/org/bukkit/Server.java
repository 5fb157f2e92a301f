// Stand-in for the Bukkit API: the server, its own console.
package org.bukkit;

import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Server implements CommandSender
{
	private final Map<String, Player> players = new HashMap<>();

	public Collection<Player> getOnlinePlayers() { return players.values(); }
	public CommandSender getConsoleSender() { return this; }
	public void sendMessage(String message) { System.out.println(message); }
	public boolean hasPermission(String node) { return true; }
	public Player join(String name, Location location) { return players.computeIfAbsent(name, k -> new Player(k, location)); }
}
