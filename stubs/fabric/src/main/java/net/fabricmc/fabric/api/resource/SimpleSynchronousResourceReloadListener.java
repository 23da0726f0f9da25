// Stand-in for Fabric API's SimpleSynchronousResourceReloadListener: a named reload listener run on the game thread.
package net.fabricmc.fabric.api.resource;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/** Stand-in for Fabric API's SimpleSynchronousResourceReloadListener: a reload listener with a name, run on the game thread. */
public interface SimpleSynchronousResourceReloadListener extends ResourceManagerReloadListener {
	Identifier getFabricId();
}
