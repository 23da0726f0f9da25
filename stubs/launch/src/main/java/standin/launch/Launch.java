// Stand-in for the host's launch part: launcher settings, the class path, and starting the Mixin-transforming loader.
package standin.launch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for the host part the real loaders share (not a loader class): launcher settings, the class
 * path, and the class loader that applies Mixin to every game and mod class it defines.
 */
public final class Launch {

	/** Always from the application class loader: the JDK, Mixin, ASM, this launcher and LWJGL. */
	static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
			"org.spongepowered.", "org.objectweb.asm.", "standin.launch.", "org.lwjgl.");

	private static volatile TransformingLoader loader;

	private Launch() {}

	/** Launcher settings: --gameDir DIR, --width W (1280), --height H (720), --density D (1.0),
	 *  --without MODID[,MODID...] (mods left out), --script FILE (console input; default standard input). */
	public record Settings(Path gameDir, int width, int height, double density, Set<String> without, Path script) {

		public static Settings parse(String[] args, Path defaultGameDir) {
			Path gameDir = defaultGameDir, script = null;
			int width = 1280, height = 720;
			double density = 1.0;
			Set<String> without = new HashSet<>();
			for (int i = 0; i < args.length; i++) {
				String key = args[i];
				if (i + 1 >= args.length) throw new IllegalArgumentException("No value after " + key);
				String value = args[++i];
				switch (key) {
					case "--gameDir" -> gameDir = Path.of(value);
					case "--width" -> width = Integer.parseInt(value);
					case "--height" -> height = Integer.parseInt(value);
					case "--density" -> density = Double.parseDouble(value);
					case "--without" -> {
						for (String id : value.split(",")) if (!id.isBlank()) without.add(id.trim());
					}
					case "--script" -> script = Path.of(value);
					default -> throw new IllegalArgumentException("Unknown setting " + key
							+ " (known: --gameDir, --width, --height, --density, --without, --script)");
				}
			}
			return new Settings(gameDir, width, height, density, Set.copyOf(without), script);
		}
	}

	/** The JVM class path entries plus {@code <gameDir>/mods/*.jar}, in that order. */
	public static List<Path> classPath(Path gameDir) {
		List<Path> out = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
			if (!entry.isBlank()) out.add(Path.of(entry).toAbsolutePath());
		}
		Path mods = gameDir.resolve("mods");
		if (Files.isDirectory(mods)) {
			try (Stream<Path> files = Files.list(mods)) {
				files.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(p -> out.add(p.toAbsolutePath()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return out;
	}

	/** Builds the Mixin-transforming class loader over classPath; parent-first: java., javax., jdk., sun., com.sun.,
	 *  org.spongepowered., org.objectweb.asm., standin.launch., org.lwjgl. and the given extra prefixes; bootstraps Mixin
	 *  (our service + global property service, CLIENT side, DEFAULT phase, console logger) with the given mixin config
	 *  resource names; sets it as the thread context class loader; returns it. */
	public static ClassLoader start(List<Path> classPath, List<String> parentFirst, List<String> mixinConfigs) {
		if (loader != null) throw new IllegalStateException("The launcher was started already");
		List<String> prefixes = new ArrayList<>(PARENT_FIRST);
		prefixes.addAll(parentFirst);
		TransformingLoader built = new TransformingLoader(classPath, prefixes, Launch.class.getClassLoader());
		loader = built;
		Thread.currentThread().setContextClassLoader(built);
		// The Mixin jar also names other launchers' services; probing those fails without them.
		System.setProperty("mixin.service", LaunchService.class.getName());
		MixinBootstrap.init();
		for (String config : mixinConfigs) Mixins.addConfiguration(config);
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		LaunchService.gotoDefault();
		built.transformer = LaunchService.createTransformer();
		return built;
	}

	/** The loader start() built (null before). */
	public static ClassLoader loader() {
		return loader;
	}

	static TransformingLoader transforming() {
		return loader;
	}

	/** The console's input: the script file when set, else standard input. */
	public static BufferedReader input(Settings settings) throws IOException {
		return settings.script() != null ? Files.newBufferedReader(settings.script())
				: new BufferedReader(new InputStreamReader(System.in));
	}
}
