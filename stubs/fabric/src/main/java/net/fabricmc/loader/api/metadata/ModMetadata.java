// Stand-in for Fabric Loader's ModMetadata: a mod's id, name, version and custom values from its fabric.mod.json.
package net.fabricmc.loader.api.metadata;

import java.util.Map;

import net.fabricmc.loader.api.Version;

/** Stand-in for Fabric Loader's ModMetadata: what a mod's fabric.mod.json says. */
public interface ModMetadata {

	String getId();

	/** The "name" field, else the id. */
	String getName();

	Version getVersion();

	/** The "custom" object's entries, in file order. */
	Map<String, CustomValue> getCustomValues();
}
