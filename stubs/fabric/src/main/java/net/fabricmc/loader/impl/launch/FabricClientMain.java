// Stand-in for Fabric Loader's client launcher: finds the mods, starts the transforming loader, then the game.
package net.fabricmc.loader.impl.launch;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import standin.launch.Launch;

/**
 * Stand-in for Fabric Loader's client launcher (the host's part): finds the mods, builds the Mixin-transforming
 * class loader with their mixin configs, then starts the game through it. Settings: see {@link Launch.Settings}.
 */
public final class FabricClientMain {

	public static void main(String[] args) throws Throwable {
		Launch.Settings settings = Launch.Settings.parse(args, Path.of("run/fabric"));
		List<Path> classPath = Launch.classPath(settings.gameDir());
		// The mod list must be full before the first class goes through the transforming loader.
		List<String> mixinConfigs = FabricLoaderImpl.INSTANCE.load(classPath, settings.gameDir(), settings.without());
		ClassLoader loader = Launch.start(classPath, List.of("net.fabricmc.loader.", "net.fabricmc.api."), mixinConfigs);
		try {
			Class.forName("net.fabricmc.fabric.impl.client.ClientStart", true, loader)
					.getMethod("run", Launch.Settings.class).invoke(null, settings);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		System.exit(0);
	}
}
