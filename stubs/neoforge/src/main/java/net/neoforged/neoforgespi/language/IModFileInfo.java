/** Stand-in for NeoForge's IModFileInfo: the mods one neoforge.mods.toml declares. */
package net.neoforged.neoforgespi.language;

import java.util.List;

import net.neoforged.neoforgespi.locating.IModFile;

public interface IModFileInfo {
	List<IModInfo> getMods();

	IModFile getFile();
}
