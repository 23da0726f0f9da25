/** Stand-in for NeoForge's IModInfo: one [[mods]] entry (the version is plain text here). */
package net.neoforged.neoforgespi.language;

import java.util.Map;

public interface IModInfo {
	String getModId();

	String getDisplayName();

	String getVersion();

	/** The [modproperties.ID] table. */
	Map<String, Object> getModProperties();

	IModFileInfo getOwningFile();
}
