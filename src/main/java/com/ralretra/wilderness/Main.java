/*
 * Bukkit plugin that teleports a player to a random spot in a ring around either the player or a
 * configured center, and reloads its settings on request. onEnable stores the server and loads the
 * config into fields that randomLocationXYZ and onCommand read. randomLocationXZ picks the
 * horizontal point, and randomLocationXYZ sets its height and, in safe mode, retries until the
 * ground suits. The static server and prefix are shared by the chat and logging helpers, so those
 * helpers need onEnable to have run first.
 */
package com.ralretra.wilderness;

import java.awt.Point;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	public static String prefix = "&c[Wilderness]&r ";
	private static Server server;
	private boolean safe;
	private float min;
	private float max;
	private int safeNum = 10;
	private Point center;
	
	public void onEnable()
	{
		server = getServer();
		
		saveDefaultConfig();
		loadFromConfig();

		log("Plugin loaded.");
	}
	
	private void loadFromConfig()
	{
		// Any exception, such as a center with no comma or a non-number, stops parsing at that
		// point, so fields not yet assigned keep their earlier values.
		try {
			FileConfiguration config = getConfig();
			
			if(config.contains("center"))
			{
				String s = config.getString("center");
				if(s.trim().isEmpty())
					center = null;
				else
				{
					// A value like "100, -250" gives the point (100, -250), whose second number is
					// later used as world Z.
					String[] split = s.split(",");
					int centerX = Integer.parseInt(split[0].trim());
					int centerZ = Integer.parseInt(split[1].trim());
					center = new Point(centerX, centerZ);
				}
			}
			else
				center = null;
			
			prefix = config.getString("prefix");
			safe = config.getBoolean("safe-tp");
			safeNum = config.getInt("safe-tries");
			min = config.getLong("min-radius");
			max = config.getLong("max-radius");
		}
		catch(Exception e)
		{
			log("&4Invalid configuration! Errors will follow.");
		}
	}
	
	public void onDisable()
	{
		log("Plugin disabled.");
	}
		
	private Location randomLocationXYZ(Location center, float min, float max)
	{
		if(center.getWorld().getEnvironment() == World.Environment.NETHER)
			return null;
		// the configured point's Y holds the world Z coordinate
		if(this.center != null)
			center = new Location(center.getWorld(), this.center.getX(), center.getY(), this.center.getY());
		
		Location l = null;
		if(safe)
		{
			boolean done = false;
			int i = 0;
			while(!done)
			{
				// i counts attempts from zero, so with safeNum 10 up to eleven spots are tried
				// before giving up with null.
				if(i > safeNum)
					return null;
				l = randomLocationXZ(center, min, max);
				Block b = center.getWorld().getHighestBlockAt(l);
				l.setY(b.getLocation().getY());
				Block below = center.getWorld().getBlockAt(b.getLocation().add(0, -1, 0));
				// An air block under the highest block counts as a failed try, and the loop draws
				// again.
				if(below.getType() == Material.AIR)
				{
					i++;
					continue;
				}
				// Liquid underneath rejects the spot; any other block ends the loop.
				done = below.getType() != Material.STATIONARY_WATER
					&& below.getType() != Material.WATER
					&& below.getType() != Material.STATIONARY_LAVA
					&& below.getType() != Material.LAVA;
				i++;
			}
		}
		else
		{
			l = randomLocationXZ(center, min, max);
			Block b = center.getWorld().getHighestBlockAt(l);
			l.setY(b.getLocation().getY());
		}
		if(l != null)
		{
			// Flooring and then adding 0.5 puts the player in the middle of the block; for
			// example, x -12.3 becomes -12.5.
			l.setX(Math.floor(l.getX()) + .5);
			l.setZ(Math.floor(l.getZ()) + .5);
		}
		return l;
		
	}
	
	private Location randomLocationXZ(Location center, float min, float max)
	{		
		Random r = new Random();
		// The radius is uniform between min and max: min 100, max 500 and a draw of 0.5 give 300
		// blocks. The angle is uniform over a full turn.
		double radius = min + r.nextDouble() * (max - min);
		double radians = r.nextDouble() * 2 * Math.PI;
		
		double x = radius * Math.cos(radians);
		double z = radius * Math.sin(radians);
		
		// The offset has Y 0, so the result keeps the center's Y until the caller replaces it.
		Location offset = new Location(center.getWorld(), x, 0, z);
		Location temp = center.clone().add(offset);
		Chunk c = center.getWorld().getChunkAt(temp);
		// The target chunk is loaded before the caller reads the highest block there.
		if(!c.isLoaded())
			c.load();
		
		return temp;
		
	}
	
    /**
     * Returns false only for commands not named wilderness, matched case-insensitively.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String c = cmd.getName().toLowerCase();
        if (c.equals("wilderness"))
        {
        	// Arguments other than reload do nothing but still return true.
        	if(args.length > 0)
        	{
        		if(args[0].equals("reload"))
        		{
        			if(sender instanceof Player)
        			{
        				Player p = (Player) sender;
        				if(p.hasPermission("wilderness.reload"))
        				{
        					reloadConfig();
        					loadFromConfig();
        					sendMessageP(sender, "Reloaded config.");
        				}
        				else
        					sendMessageP(sender, "&4You do not have permission for this command.");
        			}
        			else
        			{
        				reloadConfig();
    					loadFromConfig();
    					sendMessageP(sender, "Reloaded config.");
        			}
        		}
        	}
        	else
        	{
        		if(sender instanceof Player)
    			{
        			Player p = (Player) sender;
        			if(p.hasPermission("wilderness.tp"))
        			{
	        			Location random = randomLocationXYZ(p.getLocation(), min, max);
	        			if(random == null)
	        				sendMessageP(sender, "A safe location was not found!");
	        			else
	        			{
	        				sendMessageP(sender, "Teleporting...");
	        				p.teleport(random);
	        			}
        			}
        			else
        				sendMessageP(sender, "&4You do not have permission for this command.");
    			}
        		else
        		{
        			// A non-player sender with no arguments reloads the config instead of
        			// teleporting.
        			reloadConfig();
					loadFromConfig();
					sendMessageP(sender, "Reloaded config.");
        		}
        	}
            return true;
        } 
        return false; 
	}

	// SERVER
	public static int getPlayerCount()
	{
		// Relies on the static server set in onEnable.
		return server.getOnlinePlayers().size();
	}
	
	// CHAT
	public static void sendMessageP(CommandSender sender, String message)
	{
		sendMessage(sender, prefix + message);
	}
	
	public static void sendMessage(CommandSender sender, String message)
	{
		sender.sendMessage(translate(message));
	}
	
	/**
	 * Uses the static server set in onEnable, so calling it before that would hit a null server.
	 */
	public void log(String message)
	{
		sendMessage(server.getConsoleSender(), prefix + message);
	}

	// OTHER
	public static String translate(String original)
	{
		// Turns '&' color codes, as used in the prefix, into chat formatting codes.
		return ChatColor.translateAlternateColorCodes('&', original);
	}
	
}
