/**
 * Stand-in for FML's mod discovery: every class path entry with a META-INF/neoforge.mods.toml is a mod file;
 * its class files are read with ASM for their annotations (the scan behind ModList.getAllScanData()). The
 * built-in mods minecraft (26.2) and neoforge come first. Runs before any game or mod class is loaded.
 * Dependencies only order the mods; their versions and whether they are present are not checked.
 */
package net.neoforged.fml.loading.moddiscovery;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.neoforged.fml.loading.Toml;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.language.ModFileScanData.AnnotationData;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class ModDiscoverer {
	public static final String MINECRAFT_VERSION = "26.2";
	public static final String NEOFORGE_VERSION = "26.2.0";
	private static final String TOML = "META-INF/neoforge.mods.toml";

	private ModDiscoverer() {}

	/**
	 * The mod files in class path order, then moved so that a mod comes after the mods its dependencies say it
	 * loads AFTER (and before those it loads BEFORE). Mods whose id is in {@code without} are left out, and so is
	 * a file left with none.
	 */
	@SuppressWarnings("unchecked")
	public static List<ModFile> discover(List<Path> classPath, Set<String> without) {
		List<ModFile> found = new ArrayList<>();
		found.add(builtIn("minecraft", MINECRAFT_VERSION, "Minecraft", "net/minecraft/client/Minecraft.class"));
		found.add(builtIn("neoforge", NEOFORGE_VERSION, "NeoForge", "net/neoforged/fml/loading/NeoForgeClientMain.class"));
		List<String[]> order = new ArrayList<>(); // {first, then} mod id pairs
		for (Path entry : classPath) {
			byte[] bytes = read(entry, TOML);
			if (bytes == null) continue;
			Map<String, Object> toml = Toml.parse(new String(bytes, StandardCharsets.UTF_8));
			Map<String, Object> properties = (Map<String, Object>) toml.getOrDefault("modproperties", Map.of());
			Map<String, Object> dependencies = (Map<String, Object>) toml.getOrDefault("dependencies", Map.of());
			ModFile file = new ModFile(entry);
			for (Map<String, Object> mod : (List<Map<String, Object>>) toml.getOrDefault("mods", List.of())) {
				String id = String.valueOf(mod.get("modId"));
				if (without.contains(id)) continue;
				file.getMods().add(new ModInfo(file, id, String.valueOf(mod.getOrDefault("version", "1")),
						String.valueOf(mod.getOrDefault("displayName", id)),
						Collections.unmodifiableMap((Map<String, Object>) properties.getOrDefault(id, Map.of()))));
				for (Map<String, Object> dep : (List<Map<String, Object>>) dependencies.getOrDefault(id, List.of())) {
					String other = String.valueOf(dep.get("modId"));
					if ("AFTER".equals(dep.get("ordering"))) order.add(new String[] {other, id});
					if ("BEFORE".equals(dep.get("ordering"))) order.add(new String[] {id, other});
				}
			}
			if (file.getMods().isEmpty()) continue;
			for (Map<String, Object> mixin : (List<Map<String, Object>>) toml.getOrDefault("mixins", List.of())) {
				file.getMixinConfigs().add(String.valueOf(mixin.get("config")));
			}
			scan(file);
			found.add(file);
		}
		Map<String, ModFile> byId = new HashMap<>();
		for (ModFile file : found) for (IModInfo mod : file.getMods()) byId.put(mod.getModId(), file);
		List<ModFile> sorted = new ArrayList<>();
		Set<ModFile> seen = new HashSet<>();
		for (ModFile file : found) place(file, byId, order, seen, sorted);
		return sorted;
	}

	private static void place(ModFile file, Map<String, ModFile> byId, List<String[]> order, Set<ModFile> seen, List<ModFile> sorted) {
		if (file == null || !seen.add(file)) return;
		for (String[] pair : order) if (byId.get(pair[1]) == file) place(byId.get(pair[0]), byId, order, seen, sorted);
		sorted.add(file);
	}

	/** Whether the class path entry carries a neoforge.mods.toml. */
	public static boolean isModFile(Path entry) {
		return read(entry, TOML) != null;
	}

	private static ModFile builtIn(String id, String version, String name, String resource) {
		URL url = ClassLoader.getSystemResource(resource);
		Path path = null;
		try {
			if (url != null && url.getProtocol().equals("jar")) {
				String s = url.toString();
				path = Path.of(URI.create(s.substring(4, s.indexOf("!/"))));
			} else if (url != null) {
				path = Path.of(url.toURI());
				for (int i = resource.split("/").length; i > 0; i--) path = path.getParent();
			}
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		ModFile file = new ModFile(path);
		file.getMods().add(new ModInfo(file, id, version, name, Map.of()));
		return file;
	}

	/** One file of a jar or folder, or null when it has none. */
	private static byte[] read(Path entry, String name) {
		try {
			if (Files.isDirectory(entry)) {
				Path file = entry.resolve(name);
				return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			}
			if (!Files.isRegularFile(entry)) return null;
			try (ZipFile zip = new ZipFile(entry.toFile())) {
				ZipEntry e = zip.getEntry(name);
				if (e == null) return null;
				try (InputStream in = zip.getInputStream(e)) {
					return in.readAllBytes();
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read " + entry, e);
		}
	}

	private static void scan(ModFile file) {
		Path path = file.getFilePath();
		try {
			if (Files.isDirectory(path)) {
				try (Stream<Path> files = Files.walk(path)) {
					for (Path p : (Iterable<Path>) files.filter(ModDiscoverer::isClass)::iterator) scan(file, Files.readAllBytes(p));
				}
				return;
			}
			try (ZipFile zip = new ZipFile(path.toFile())) {
				for (ZipEntry e : Collections.list(zip.entries())) {
					if (!e.getName().endsWith(".class") || e.getName().startsWith("META-INF/") || e.getName().endsWith("module-info.class")) continue;
					try (InputStream in = zip.getInputStream(e)) {
						scan(file, in.readAllBytes());
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Could not scan " + path, e);
		}
	}

	private static boolean isClass(Path p) {
		String name = p.getFileName().toString();
		return name.endsWith(".class") && !name.equals("module-info.class");
	}

	/** Records the annotations on the class (those on its members are not needed here). */
	private static void scan(ModFile file, byte[] bytes) {
		new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
			private Type clazz;

			@Override
			public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
				clazz = Type.getObjectType(name);
			}

			@Override
			public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
				Map<String, Object> values = new LinkedHashMap<>();
				return new Values(values::put, () -> file.getScanResult().getAnnotations().add(new AnnotationData(
						Type.getType(descriptor), ElementType.TYPE, clazz, clazz.getClassName(), Collections.unmodifiableMap(values))));
			}
		}, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
	}

	/** Annotation values: enum constants by name, arrays as lists (nested annotations are skipped). */
	private static final class Values extends AnnotationVisitor {
		private final BiConsumer<String, Object> sink;
		private final Runnable end;

		Values(BiConsumer<String, Object> sink, Runnable end) {
			super(Opcodes.ASM9);
			this.sink = sink;
			this.end = end;
		}

		@Override
		public void visit(String name, Object value) {
			sink.accept(name, value);
		}

		@Override
		public void visitEnum(String name, String descriptor, String value) {
			sink.accept(name, value);
		}

		@Override
		public AnnotationVisitor visitArray(String name) {
			List<Object> list = new ArrayList<>();
			return new Values((n, v) -> list.add(v), () -> sink.accept(name, List.copyOf(list)));
		}

		@Override
		public void visitEnd() {
			end.run();
		}
	}
}
