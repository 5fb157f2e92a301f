// Stand-in for the Bukkit API and server, its own console: loads the plugin, runs typed commands.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender
{
	private final Map<String, Player> players = new HashMap<>();

	public Collection<Player> getOnlinePlayers() { return players.values(); }
	public CommandSender getConsoleSender() { return this; }
	public void sendMessage(String message) { System.out.println(message); }
	public boolean hasPermission(String node) { return true; }
	public Player join(String name, Location location) { return players.computeIfAbsent(name, k -> new Player(k, location)); }

	public static void main(String[] args) throws Exception
	{
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		Server server = new Server();
		plugin.init(server, new File("plugins", (String) yml.get("name")));
		plugin.onEnable();
		Location spawn = new Location(new World(World.Environment.NORMAL, (x, z) -> x < 0 ? Material.WATER : Material.GRASS), 0, 64, 0);
		for(Scanner in = new Scanner(System.in); in.hasNextLine(); )
		{
			String line = in.nextLine();
			// "ann: wilderness reload" splits into ann, wilderness, reload; the colon makes i 1,
			// so player ann runs wilderness with the argument reload, while a line without a colon
			// runs from the console.
			String[] words = line.trim().split(":? +");
			int i = line.contains(":") ? 1 : 0;
			CommandSender sender = i == 1 ? server.join(words[0], spawn) : server;
			if(words[0].equals("op"))
				server.join(words[1], spawn).setOp(true);
			else if(((Map<?, ?>) yml.get("commands")).containsKey(words[i]))
				plugin.onCommand(sender, new Command(words[i]), words[i], Arrays.copyOfRange(words, i + 1, words.length));
			else
				sender.sendMessage("Unknown command.");
		}
		plugin.onDisable();
	}
}
