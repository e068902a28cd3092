// Stand-in for the Bukkit server: starts the plug-in and runs a player's commands.
package org.bukkit;

import com.palmergames.bukkit.towny.object.TownyUniverse;
import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Command> commands = new HashMap<>();
	private Listener listener;

	public Server(File folder) throws Exception {
		TownyUniverse.load(new File(folder, "plugins/Towny/data.yml"));
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for(String name : ((Map<String, ?>) yml.get("commands")).keySet())
			commands.put(name, new Command(name));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.init(this, new File(folder, "plugins/" + yml.get("name")), commands);
		plugin.onEnable();
	}

	public Server getPluginManager() { return this; }

	/**
	 * Keeps only the latest listener, where Bukkit keeps every registered one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { this.listener = listener; }

	public void chat(Player player, String line) throws Exception {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
		// Calls every @EventHandler method with this event whatever its parameter type or
		// priority, where Bukkit passes only matching events, in priority order.
		for(Method method : listener.getClass().getMethods())
			if(method.isAnnotationPresent(EventHandler.class))
				try {
					method.invoke(listener, event);
				} catch(InvocationTargetException e) {
					System.out.println("Could not pass event: " + e.getCause());
				}
		if(event.isCancelled())
			return;
		String[] words = line.replaceFirst("^/", "").split(" ");
		Command command = commands.get(words[0]);
		if(command == null)
			System.out.println("Passed on to the server: " + line);
		else
			command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		for(Scanner in = new Scanner(System.in); in.hasNextLine();)
			server.chat(new Player(args[1]), in.nextLine());
	}
}
