// Stand-in for Fabric API's KeyMappingHelper: appends a mod's key mapping to the game options' key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/** Stand-in for Fabric API's KeyMappingHelper: adds a mod's key mapping to the game's options. */
public final class KeyMappingHelper {

	private KeyMappingHelper() {}

	public static synchronized KeyMapping registerKeyMapping(KeyMapping key) {
		Options options = Minecraft.getInstance().options;
		options.keyMappings = Arrays.copyOf(options.keyMappings, options.keyMappings.length + 1);
		options.keyMappings[options.keyMappings.length - 1] = key;
		return key;
	}
}
