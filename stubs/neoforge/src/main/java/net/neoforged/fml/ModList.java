/** Stand-in for FML's ModList: the loaded mods' containers and the annotation scan of their files. */
package net.neoforged.fml;

import java.util.List;
import java.util.Optional;

import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.neoforgespi.language.ModFileScanData;

public final class ModList {
	private static ModList instance;
	private final List<ModContainer> mods;
	private final List<ModFileScanData> scanData;

	private ModList(LoadingModList list) {
		mods = list.getMods().stream().map(ModContainer::new).toList();
		scanData = list.getModFiles().stream().map(f -> f.getFile().getScanResult()).toList();
	}

	public static synchronized ModList get() {
		if (instance == null) instance = new ModList(FMLLoader.getCurrent().getLoadingModList());
		return instance;
	}

	public Optional<ModContainer> getModContainerById(String modId) {
		return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
	}

	/** Every mod container, in loading order. */
	public List<ModContainer> getMods() {
		return mods;
	}

	public List<ModFileScanData> getAllScanData() {
		return scanData;
	}
}
