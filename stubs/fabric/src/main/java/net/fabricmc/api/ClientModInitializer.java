package net.fabricmc.api;

/** Stand-in for Fabric Loader's ClientModInitializer: a mod's "client" entrypoint, run once after the "main" ones. */
public interface ClientModInitializer {
	void onInitializeClient();
}
