/** Stand-in for FML's FMLLoader: holds the mod list found before the game starts. */
package net.neoforged.fml.loading;

public final class FMLLoader {
	private static volatile FMLLoader current;
	private final LoadingModList loadingModList;

	FMLLoader(LoadingModList loadingModList) {
		this.loadingModList = loadingModList;
	}

	/** The running loader; set by the launcher before any game or mod class loads. */
	public static FMLLoader getCurrent() {
		if (current == null) throw new IllegalStateException("FML has not been started");
		return current;
	}

	static void setCurrent(FMLLoader loader) {
		current = loader;
	}

	public LoadingModList getLoadingModList() {
		return loadingModList;
	}
}
