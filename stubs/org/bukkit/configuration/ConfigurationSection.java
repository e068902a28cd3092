// Stand-in for Bukkit's configuration: a YAML map read with SnakeYAML, its paths joined by '.'.
package org.bukkit.configuration;

import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class ConfigurationSection {
	private final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) { this.map = map == null ? new LinkedHashMap<>() : map; }

	public Object get(String path) {
		Object value = map;
		for(String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return new ConfigurationSection((Map<String, Object>) get(path));
	}

	/**
	 * Ignores deep and gives only top-level keys, where Bukkit with deep true also lists nested
	 * paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public ConfigurationSection options() { return this; }

	public void copyDefaults(boolean copy) {
		if(copy)
			new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream("/config.yml")).forEach(map::putIfAbsent);
	}
}
