package net.fabricmc.api;

/** Stand-in for Fabric Loader's ModInitializer: a mod's "main" entrypoint, run once at start. */
public interface ModInitializer {
	void onInitialize();
}
