// Stand-in for Minecraft's Options: the key mappings shown in the controls list (loaders append to it).
package net.minecraft.client;

public class Options {
	public KeyMapping[] keyMappings = new KeyMapping[0];
}
