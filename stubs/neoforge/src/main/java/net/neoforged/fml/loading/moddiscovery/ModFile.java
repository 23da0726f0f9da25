/** Stand-in for FML's ModFile and ModFileInfo in one: a class path entry with a neoforge.mods.toml. */
package net.neoforged.fml.loading.moddiscovery;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.language.ModFileScanData;
import net.neoforged.neoforgespi.locating.IModFile;

/**
 * getFile returns this same object, while in FML the file info and the mod file are separate
 * objects.
 */
public final class ModFile implements IModFile, IModFileInfo {
	private final Path path;
	private final List<IModInfo> mods = new ArrayList<>();
	private final List<String> mixinConfigs = new ArrayList<>();
	private final ModFileScanData scan = new ModFileScanData();

	public ModFile(Path path) {
		this.path = path;
		scan.getIModInfoData().add(this);
	}

	@Override
	public Path getFilePath() {
		return path;
	}

	@Override
	public ModFileScanData getScanResult() {
		return scan;
	}

	@Override
	public List<IModInfo> getMods() {
		return mods;
	}

	@Override
	public IModFile getFile() {
		return this;
	}

	/** The [[mixins]] configs this file declares. */
	public List<String> getMixinConfigs() {
		return mixinConfigs;
	}
}
