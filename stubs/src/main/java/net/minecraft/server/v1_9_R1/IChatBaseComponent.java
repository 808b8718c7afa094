// 1.9 server stand-in.
package net.minecraft.server.v1_9_R1;

import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public interface IChatBaseComponent {

	String getText();

	class ChatSerializer {

		public static IChatBaseComponent a(String json) {
			Map<String, Object> component = new Yaml().load(json);
			// Keeps only the text key; other component fields are dropped.
			return () -> component.get("text").toString();
		}
	}
}
