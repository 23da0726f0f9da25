// Stand-in for Minecraft's Language: en_us strings from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Language {
	private static final Logger LOGGER = LoggerFactory.getLogger("Language");
	private static volatile Language instance;
	private final Map<String, String> strings;

	private Language(Map<String, String> strings) {
		this.strings = strings;
	}

	public static Language getInstance() {
		if (instance == null) reload();
		return instance;
	}

	/** Stand-in: reads the language files again (at start and on a resource reload). */
	public static synchronized void reload() {
		Map<String, String> map = new HashMap<>();
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			if (cl == null) cl = Language.class.getClassLoader();
			Set<String> jars = new HashSet<>();
			for (String probe : new String[] {"assets/", "META-INF/MANIFEST.MF"}) {
				for (URL root : Collections.list(cl.getResources(probe))) {
					if ("jar".equals(root.getProtocol())) {
						JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
						if (!jars.add(jar.getName())) continue;
						for (JarEntry e : Collections.list(jar.entries())) {
							if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
								try (InputStream in = jar.getInputStream(e)) {
									read(in, map);
								}
							}
						}
					} else if ("file".equals(root.getProtocol()) && probe.equals("assets/")) {
						try (DirectoryStream<Path> dirs = Files.newDirectoryStream(Path.of(root.toURI()))) {
							for (Path ns : dirs) {
								Path file = ns.resolve("lang/en_us.json");
								if (Files.isRegularFile(file)) {
									try (InputStream in = Files.newInputStream(file)) {
										read(in, map);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.warn("Could not read the language files", e);
		}
		instance = new Language(map);
	}

	private static void read(InputStream in, Map<String, String> map) {
		JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		// Values are stored as written, unlike Minecraft's loader, which first rewrites %d and %f
		// style placeholders into %s.
		o.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
	}

	public boolean has(String key) {
		return strings.containsKey(key);
	}

	public String getOrDefault(String key) {
		return strings.getOrDefault(key, key);
	}
}
