// Stand-in for Fabric API's ResourceManagerHelper: registers reload listeners for the client's resources.
package net.fabricmc.fabric.api.resource;

import net.minecraft.client.main.GameHooks;
import net.minecraft.server.packs.PackType;

/** Stand-in for Fabric API's ResourceManagerHelper: reload listeners of the client's resources (the stand-in has no server data). */
public final class ResourceManagerHelper {

	private static final ResourceManagerHelper CLIENT = new ResourceManagerHelper();

	private ResourceManagerHelper() {}

	public static ResourceManagerHelper get(PackType type) {
		if (type != PackType.CLIENT_RESOURCES) throw new UnsupportedOperationException("The stand-in game has no " + type);
		return CLIENT;
	}

	/** Run, in registration order, on every resource reload. */
	public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) {
		GameHooks.RELOAD_LISTENERS.add(listener);
	}
}
