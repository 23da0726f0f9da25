/** Stand-in for FML's LoadingModList: the mod files and mods found at launch, in class path order. */
package net.neoforged.fml.loading;

import java.util.List;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;

public final class LoadingModList {
	private final List<IModFileInfo> files;
	private final List<IModInfo> mods;

	public LoadingModList(List<IModFileInfo> files) {
		this.files = List.copyOf(files);
		this.mods = files.stream().flatMap(f -> f.getMods().stream()).toList();
	}

	public List<IModFileInfo> getModFiles() {
		return files;
	}

	public List<IModInfo> getMods() {
		return mods;
	}
}
