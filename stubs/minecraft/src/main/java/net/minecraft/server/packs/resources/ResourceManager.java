// Stand-in for Minecraft's ResourceManager: the loaded resources (the stand-in game reads none through it).
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
