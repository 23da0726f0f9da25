// Stand-in for Fabric Loader's FabricLoader: the loaded mods, the game and config folders and the mods' entrypoints.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.impl.FabricLoaderImpl;

/** Stand-in for Fabric Loader's FabricLoader: the loaded mods, the game folders and the declared entrypoints. */
public interface FabricLoader {

	static FabricLoader getInstance() {
		return FabricLoaderImpl.INSTANCE;
	}

	boolean isModLoaded(String id);

	Optional<ModContainer> getModContainer(String id);

	Collection<ModContainer> getAllMods();

	Path getGameDir();

	Path getConfigDir();

	/** One container per class the mods declare under {@code key}, in mod order; each class is built once, on first use. */
	<T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type);
}
