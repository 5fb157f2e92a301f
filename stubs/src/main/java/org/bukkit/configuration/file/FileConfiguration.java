// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> values;

	public FileConfiguration(File file)
	{
		try(Reader in = new FileReader(file))
		{
			values = new Yaml().load(in);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Only top-level keys are looked up; Bukkit also resolves dotted paths into nested sections.
	 */
	public boolean contains(String key) { return values.get(key) != null; }
	public String getString(String key) { return contains(key) ? values.get(key).toString() : null; }
	public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }
	public int getInt(String key) { return (int) getLong(key); }
	public long getLong(String key) { return values.get(key) instanceof Number ? ((Number) values.get(key)).longValue() : 0; }
}
