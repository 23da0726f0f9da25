// Stand-in for Minecraft's Util: the operating system's opener for paths and addresses.
package net.minecraft.util;

import java.net.URI;

public final class Util {
	public enum OS {
		LINUX;

		/** The stand-in game has no desktop to hand to: it tells the player what it would open. */
		public void openUri(URI uri) {
			System.out.println("[OPEN] " + uri);
		}
	}

	private Util() {}

	public static OS getPlatform() {
		return OS.LINUX;
	}
}
