// Stand-in for the Bukkit API: an operator has every permission, anyone else none.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	private final String name;
	private Location location;
	private boolean op;

	public Player(String name, Location location)
	{
		this.name = name;
		this.location = location;
	}

	public Location getLocation() { return location.clone(); }
	public void setOp(boolean op) { this.op = op; }
	public boolean hasPermission(String node) { return op; }

	public void sendMessage(String message)
	{
		System.out.println(name + " < " + message);
	}

	/**
	 * Unlike Bukkit's, which returns whether it succeeded, this always moves the player and prints
	 * the block beneath.
	 */
	public void teleport(Location l)
	{
		location = l.clone();
		System.out.println(name + " at " + l.getX() + " " + l.getY() + " " + l.getZ() + " on " + l.getWorld().getBlockAt(l.clone().add(0, -1, 0)).getType());
	}
}
