/** Stand-in for FML's FMLConfig: config/fml.toml, written on first start; only earlyWindowControl is read. */
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FMLConfig {
	private FMLConfig() {}

	/** Whether FML opens its own early window; writes the default file (true) when there is none. */
	public static boolean earlyWindowControl() {
		Path file = FMLPaths.CONFIGDIR.get().resolve("fml.toml");
		try {
			if (!Files.exists(file)) {
				Files.createDirectories(file.getParent());
				Files.writeString(file, "# FML's settings\n# Whether FML opens its own window before the game starts\nearlyWindowControl = true\n");
			}
			return !Boolean.FALSE.equals(Toml.parse(Files.readString(file)).get("earlyWindowControl"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
