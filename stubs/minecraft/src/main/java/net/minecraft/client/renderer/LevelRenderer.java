// Stand-in for Minecraft's LevelRenderer: only the size its world buffers are made for.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

public class LevelRenderer {
	private int width;
	private int height;

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		RenderSystem.getDevice().note("level renderer resized to " + width + "x" + height);
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}
}
