// Stand-in for the Bukkit API: a plugin, handed its server and data folder by the host.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	public void init(Server server, File dataFolder)
	{
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");
		try
		{
			if(dataFolder.mkdirs() || !file.exists())
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig()
	{
		if(config == null)
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public Server getServer() { return server; }
	/**
	 * Bukkit rereads at once, with the jar's config.yml as defaults; here the next getConfig
	 * rereads, without defaults.
	 */
	public void reloadConfig() { config = null; }
	public void onEnable() { }
	public void onDisable() { }
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }
}
