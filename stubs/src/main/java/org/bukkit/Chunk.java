// Stand-in for the Bukkit API.
package org.bukkit;

public class Chunk
{
	private boolean loaded;

	public boolean isLoaded() { return loaded; }
	public void load() { loaded = true; }
}
