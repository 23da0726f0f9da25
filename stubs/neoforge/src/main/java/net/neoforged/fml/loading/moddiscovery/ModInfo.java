/** Stand-in for FML's ModInfo: one [[mods]] entry of a mod file. */
package net.neoforged.fml.loading.moddiscovery;

import java.util.Map;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;

/**
 * getOwningFile returns the ModFile itself, which also serves as the file info.
 */
public record ModInfo(ModFile file, String modId, String version, String displayName, Map<String, Object> properties)
		implements IModInfo {

	@Override
	public String getModId() {
		return modId;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public Map<String, Object> getModProperties() {
		return properties;
	}

	@Override
	public IModFileInfo getOwningFile() {
		return file;
	}
}
