/** Stand-in for NeoForge's IModFile: a jar or folder that carries mods, and its annotation scan. */
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

import net.neoforged.neoforgespi.language.ModFileScanData;

public interface IModFile {
	Path getFilePath();

	ModFileScanData getScanResult();
}
