// Stand-in for Bukkit's JavaPlugin: a plug-in's server, data folder, commands and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Map<String, Command> commands;
	private ConfigurationSection config;

	public void init(Server server, File dataFolder, Map<String, Command> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }
	public Command getCommand(String name) { return commands.get(name); }
	public void onEnable() {}

	public ConfigurationSection getConfig() {
		if(config == null)
			reloadConfig();
		return config;
	}

	/**
	 * Sets no defaults from the jar's config.yml, where Bukkit's reloadConfig does.
	 */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try(InputStream in = file.exists() ? new FileInputStream(file) : new ByteArrayInputStream(new byte[0])) {
			config = new ConfigurationSection(new Yaml().load(in));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try {
			if(!file.exists())
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
