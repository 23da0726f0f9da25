// Stand-in for Minecraft's PackType: client resources.
package net.minecraft.server.packs;

public enum PackType {
	CLIENT_RESOURCES
}
