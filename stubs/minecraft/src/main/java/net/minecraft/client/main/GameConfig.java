// Stand-in for Minecraft's GameConfig: what the launcher starts the game with.
package net.minecraft.client.main;

import java.nio.file.Path;

/** The game folder, the window's size in screen points and the screen's pixel density (1 = standard). */
public record GameConfig(Path gameDir, int width, int height, double density) {
}
