// Stand-in for Fabric Loader's ModContainer: one loaded mod, its metadata and where it was found.
package net.fabricmc.loader.api;

import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.ModOrigin;

/** Stand-in for Fabric Loader's ModContainer: one loaded mod. */
public interface ModContainer {

	ModMetadata getMetadata();

	/** Where the mod was found (its jar or class folder). */
	ModOrigin getOrigin();

	/** The mod that carries this one inside its jar; the stand-in loads no nested jars, so always empty. */
	Optional<ModContainer> getContainingMod();
}
