// Stand-in for Fabric Loader's loader: finds the mods and their fabric.mod.json, and builds their entrypoints.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.api.metadata.CustomValue;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.ModOrigin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.launch.Launch;

/**
 * Stand-in for Fabric Loader's loader: the mods are the built-in ones (java, minecraft 26.2, fabricloader) and
 * every fabric.mod.json on the class path and in the mods folder's jars. Filled by the launcher before any game
 * or mod class loads; entrypoint classes are built through the launcher's transforming class loader.
 */
public final class FabricLoaderImpl implements FabricLoader {

	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
	private static final Logger LOG = LoggerFactory.getLogger("FabricLoader");
	/**
	 * These versions are fixed in this stub, whereas Fabric Loader reads the Minecraft version
	 * from the game jar and reports its own real version.
	 */
	static final String MINECRAFT_VERSION = "26.2", LOADER_VERSION = "1.0.0";

	private final Map<String, Mod> mods = new LinkedHashMap<>();
	private final Map<String, Object> instances = new HashMap<>();
	private Path gameDir, configDir;

	private FabricLoaderImpl() {}

	/** One mod: its metadata, where it came from, its entrypoints by name and its mixin configs. */
	record Mod(String id, String name, String version, Map<String, CustomValue> custom, ModOrigin origin,
			Map<String, List<String>> entrypoints, List<String> mixins) implements ModContainer, ModMetadata {
		@Override public ModMetadata getMetadata() { return this; }
		@Override public ModOrigin getOrigin() { return origin; }
		@Override public Optional<ModContainer> getContainingMod() { return Optional.empty(); }
		@Override public String getId() { return id; }
		@Override public String getName() { return name; }
		@Override public Version getVersion() { return () -> version; }
		@Override public Map<String, CustomValue> getCustomValues() { return custom; }
	}

	record Custom(JsonElement json) implements CustomValue {
		@Override
		public CvType getType() {
			if (json.isJsonObject()) return CvType.OBJECT;
			if (json.isJsonArray()) return CvType.ARRAY;
			if (json.isJsonNull()) return CvType.NULL;
			JsonPrimitive p = json.getAsJsonPrimitive();
			return p.isString() ? CvType.STRING : p.isNumber() ? CvType.NUMBER : CvType.BOOLEAN;
		}

		@Override
		public String getAsString() {
			if (getType() != CvType.STRING) throw new ClassCastException("Not a string: " + json);
			return json.getAsString();
		}
	}

	record Entry<T>(Mod provider, String definition, Class<T> type) implements EntrypointContainer<T> {
		@Override public T getEntrypoint() { return type.cast(INSTANCE.instance(definition)); }
		@Override public ModContainer getProvider() { return provider; }
		@Override public String getDefinition() { return definition; }
	}

	/**
	 * Finds the mods on {@code classPath} (leaving out the ids in {@code without}), fills the mod list and
	 * returns the mixin configs the loaded mods declare.
	 */
	public synchronized List<String> load(List<Path> classPath, Path gameDir, Set<String> without) throws IOException {
		this.gameDir = gameDir.toAbsolutePath().normalize();
		configDir = Files.createDirectories(this.gameDir.resolve("config"));
		List<Mod> found = new ArrayList<>();
		// This gives the full java.version text, where Fabric Loader's built-in java mod uses the
		// specification version, such as 21.
		found.add(builtIn("java", "Java", System.getProperty("java.version"), Path.of(System.getProperty("java.home"))));
		found.add(builtIn("minecraft", "Minecraft", MINECRAFT_VERSION, origin("net/minecraft/client/Minecraft.class")));
		found.add(builtIn("fabricloader", "Fabric Loader", LOADER_VERSION, origin("net/fabricmc/loader/api/FabricLoader.class")));
		for (Path path : classPath) {
			if (Files.isDirectory(path)) {
				Path json = path.resolve("fabric.mod.json");
				if (Files.isRegularFile(json)) {
					try (Reader in = Files.newBufferedReader(json)) {
						found.add(parse(in, path));
					}
				}
			} else if (path.toString().endsWith(".jar") && Files.isRegularFile(path)) {
				try (ZipFile zip = new ZipFile(path.toFile())) {
					ZipEntry json = zip.getEntry("fabric.mod.json");
					if (json != null) {
						try (Reader in = new InputStreamReader(zip.getInputStream(json), StandardCharsets.UTF_8)) {
							found.add(parse(in, path));
						}
					}
				}
			}
		}
		List<String> configs = new ArrayList<>();
		for (Mod mod : found) {
			if (without.contains(mod.id)) {
				LOG.info("Leaving out mod {} ({})", mod.id, mod.origin);
			} else if (mods.containsKey(mod.id)) {
				LOG.warn("Mod {} found twice, keeping {} and ignoring {}", mod.id, mods.get(mod.id).origin, mod.origin);
			} else {
				mods.put(mod.id, mod);
				configs.addAll(mod.mixins);
			}
		}
		LOG.info("Loading {} mods: {}", mods.size(), String.join(", ", mods.values().stream().map(m -> m.id + " " + m.version).toList()));
		return configs;
	}

	private static Mod builtIn(String id, String name, String version, Path origin) {
		return new Mod(id, name, version, Map.of(), new ModOrigin(origin), Map.of(), List.of());
	}

	/** The class path entry (jar or folder) holding a resource. */
	private static Path origin(String resource) {
		URL url = ClassLoader.getSystemResource(resource);
		if (url == null) throw new IllegalStateException("Not on the class path: " + resource);
		String s = url.toString();
		s = s.startsWith("jar:") ? s.substring(4, s.indexOf("!/")) : s.substring(0, s.length() - resource.length());
		return Path.of(URI.create(s));
	}

	/** Reads id, version, name, entrypoints (names or {"value": name}), mixins (names or {"config", "environment"}), custom. */
	private static Mod parse(Reader in, Path origin) {
		// No schemaVersion, depends, breaks or environment fields are read, so unlike Fabric
		// Loader this stub never refuses a mod for a missing dependency or for being meant for the
		// other side.
		JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
		String id = json.get("id").getAsString();
		Map<String, List<String>> entrypoints = new LinkedHashMap<>();
		if (json.has("entrypoints")) {
			// Only the class name in "value" is kept and any "adapter" is ignored; Fabric Loader
			// also accepts Class::member definitions and other language adapters, which
			// Class.forName in instance() cannot build.
			json.getAsJsonObject("entrypoints").entrySet().forEach(e -> entrypoints.put(e.getKey(),
					e.getValue().getAsJsonArray().asList().stream()
							.map(v -> v.isJsonObject() ? v.getAsJsonObject().get("value").getAsString() : v.getAsString()).toList()));
		}
		List<String> mixins = new ArrayList<>();
		if (json.has("mixins")) {
			for (JsonElement m : json.getAsJsonArray("mixins")) {
				if (!m.isJsonObject()) mixins.add(m.getAsString());
				else if (!"server".equals(string(m.getAsJsonObject(), "environment", "*"))) mixins.add(m.getAsJsonObject().get("config").getAsString());
			}
		}
		Map<String, CustomValue> custom = new LinkedHashMap<>();
		if (json.has("custom")) json.getAsJsonObject("custom").entrySet().forEach(e -> custom.put(e.getKey(), new Custom(e.getValue())));
		return new Mod(id, string(json, "name", id), json.get("version").getAsString(), custom, new ModOrigin(origin), entrypoints, mixins);
	}

	private static String string(JsonObject json, String key, String fallback) {
		return json.has(key) ? json.get(key).getAsString() : fallback;
	}

	private synchronized Object instance(String className) {
		Object built = instances.get(className);
		if (built == null) {
			try {
				built = Class.forName(className, true, Launch.loader()).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not build entrypoint " + className, e);
			}
			instances.put(className, built);
		}
		return built;
	}

	@Override
	public boolean isModLoaded(String id) {
		return mods.containsKey(id);
	}

	@Override
	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(mods.get(id));
	}

	@Override
	public Collection<ModContainer> getAllMods() {
		return List.copyOf(mods.values());
	}

	@Override
	public Path getGameDir() {
		return gameDir;
	}

	@Override
	public Path getConfigDir() {
		return configDir;
	}

	@Override
	public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
		List<EntrypointContainer<T>> out = new ArrayList<>();
		for (Mod mod : mods.values()) {
			for (String definition : mod.entrypoints.getOrDefault(key, List.of())) out.add(new Entry<>(mod, definition, type));
		}
		return out;
	}
}
