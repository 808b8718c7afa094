// 1.9 server stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	/**
	 * Read from the classpath's plugin.yml rather than from the plugin's own jar.
	 */
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private final File configFile = new File("plugins/" + description.getName(), "config.yml");
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private FileConfiguration config;

	public void onEnable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public void saveDefaultConfig() {
		configFile.getParentFile().mkdirs();
		try {
			if(!configFile.exists()) {
				Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile.toPath());
			}
		} catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			// A missing file throws here; Bukkit's getConfig gives an empty configuration with jar
			// defaults.
			try(InputStream in = new FileInputStream(configFile)) {
				config = new FileConfiguration(new Yaml().load(in));
			} catch(IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
		return config;
	}

	public PluginCommand getCommand(String name) {
		return description.getCommands().containsKey(name) ? commands.computeIfAbsent(name, key -> new PluginCommand()) : null;
	}
}
