/** Stand-in for FML's FMLPaths: the game folder and the folders under it. */
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR(""), CONFIGDIR("config");

	private final String relative;
	private Path path;

	FMLPaths(String relative) {
		this.relative = relative;
	}

	/** Sets every path from the game folder; the launcher calls this first. */
	static void setup(Path gameDir) {
		for (FMLPaths p : values()) p.path = gameDir.toAbsolutePath().normalize().resolve(p.relative);
	}

	public Path get() {
		return path;
	}
}
