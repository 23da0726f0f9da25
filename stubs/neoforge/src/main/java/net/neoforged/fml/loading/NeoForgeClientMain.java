/**
 * Stand-in for the NeoForge client launch (FML's boot; not a NeoForge class): reads the launcher settings,
 * opens the early window when fml.toml asks for it, finds the mods and scans them, starts the Mixin class
 * loader with their mixin configs, then hands over to the client mod loader inside that class loader.
 */
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.moddiscovery.ModDiscoverer;
import net.neoforged.fml.loading.moddiscovery.ModFile;

import standin.launch.Launch;

public final class NeoForgeClientMain {
	private NeoForgeClientMain() {}

	public static void main(String[] args) throws Throwable {
		Launch.Settings settings = Launch.Settings.parse(args, Path.of("run/neoforge"));
		// The event bus logs through the Log4j API; with no Log4j behind it, its simple console logger.
		if (System.getProperty("log4j2.loggerContextFactory") == null) {
			System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		}
		FMLPaths.setup(settings.gameDir());
		long window = FMLConfig.earlyWindowControl() ? ImmediateWindowHandler.open(settings.width(), settings.height()) : 0L;

		List<Path> classPath = Launch.classPath(settings.gameDir());
		List<ModFile> files = ModDiscoverer.discover(classPath, settings.without());
		FMLLoader.setCurrent(new FMLLoader(new LoadingModList(new ArrayList<>(files))));
		System.out.println("[FML] Loading mods: " + String.join(", ", files.stream().flatMap(f -> f.getMods().stream())
				.map(m -> m.getModId() + " " + m.getVersion()).toList()));
		// A mod file whose mods were all left out goes off the class path too, as if it were not installed.
		List<Path> kept = classPath.stream()
				.filter(p -> !ModDiscoverer.isModFile(p) || files.stream().anyMatch(f -> p.equals(f.getFilePath()))).toList();
		List<String> mixinConfigs = files.stream().flatMap(f -> f.getMixinConfigs().stream()).toList();

		ClassLoader loader = Launch.start(kept, List.of("net.neoforged.fml.loading.", "net.neoforged.neoforgespi."), mixinConfigs);
		try {
			Class.forName("net.neoforged.neoforge.client.loading.ClientModLoader", true, loader)
					.getMethod("run", Path.class, int.class, int.class, double.class, long.class, BufferedReader.class)
					.invoke(null, settings.gameDir(), settings.width(), settings.height(), settings.density(), window, Launch.input(settings));
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		System.exit(0);
	}
}
