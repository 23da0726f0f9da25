package net.fabricmc.loader.api.metadata;

import java.nio.file.Path;

/** Stand-in for Fabric Loader's ModOrigin: the path a mod came from; its text is that path. */
public record ModOrigin(Path path) {
	@Override
	public String toString() {
		return path.toString();
	}
}
