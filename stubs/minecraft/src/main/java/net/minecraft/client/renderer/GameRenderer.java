// Stand-in for Minecraft's GameRenderer: each frame draws the world into the main target's colour texture of the
// moment, then the GUI, and notes what it drew in the device's frame report.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;

public class GameRenderer {
	private final Minecraft minecraft;
	private final RenderTarget mainRenderTarget;

	public GameRenderer(Minecraft minecraft, RenderTarget mainRenderTarget) {
		this.minecraft = minecraft;
		this.mainRenderTarget = mainRenderTarget;
	}

	public RenderTarget mainRenderTarget() {
		return mainRenderTarget;
	}

	/** The window's framebuffer changed size: the world buffers follow. */
	public void resize(int width, int height) {
		minecraft.levelRenderer.resize(width, height);
	}

	public void render(DeltaTracker delta, boolean advanceGameTime) {
		Window window = minecraft.getWindow();
		RenderSystem.getDevice().note("frame: window " + window.getScreenWidth() + "x" + window.getScreenHeight()
			+ " points, framebuffer " + window.getWidth() + "x" + window.getHeight());
		if (minecraft.level != null) renderLevel(delta);
		minecraft.gui.extractFrame(delta);
		RenderSystem.getDevice().note("GUI drawn into " + mainRenderTarget.getColorTexture());
	}

	public void renderLevel(DeltaTracker delta) {
		LevelRenderer level = minecraft.levelRenderer;
		RenderSystem.getDevice().note("world drawn at " + level.width() + "x" + level.height()
			+ " into " + mainRenderTarget.getColorTexture());
	}
}
