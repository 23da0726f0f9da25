package net.fabricmc.loader.api.entrypoint;

import net.fabricmc.loader.api.ModContainer;

/** Stand-in for Fabric Loader's EntrypointContainer: one declared entrypoint class and the mod that declares it. */
public interface EntrypointContainer<T> {

	/** The instance, built on first call (once per class for the whole game). */
	T getEntrypoint();

	ModContainer getProvider();

	/** The declared class name. */
	String getDefinition();
}
