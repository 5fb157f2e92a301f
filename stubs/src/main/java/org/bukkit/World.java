// Stand-in for the Bukkit API: a flat world, ground at y 63, air above.
package org.bukkit;

import java.util.function.BiFunction;

import org.bukkit.block.Block;

public class World
{
	public enum Environment { NORMAL, NETHER }

	private final Environment environment;
	private final BiFunction<Integer, Integer, Material> ground;

	public World(Environment environment, BiFunction<Integer, Integer, Material> ground)
	{
		this.environment = environment;
		this.ground = ground;
	}

	public Environment getEnvironment() { return environment; }

	public Block getBlockAt(Location l)
	{
		int x = (int) Math.floor(l.getX()), y = (int) Math.floor(l.getY()), z = (int) Math.floor(l.getZ());
		return new Block(new Location(this, x, y, z), y > 63 ? Material.AIR : ground.apply(x, z));
	}

	public Block getHighestBlockAt(Location l)
	{
		return getBlockAt(new Location(this, l.getX(), 64, l.getZ()));
	}

	/**
	 * Each call gives a new, unloaded Chunk, where Bukkit returns the world's chunk and loads it.
	 */
	public Chunk getChunkAt(Location l)
	{
		return new Chunk();
	}
}
