// Stand-in for the 26.2 game window: a real GLFW window on GLFW's null platform, a framebuffer of the window size
// times the screen's pixel density, and the GUI scale.
package com.mojang.blaze3d.platform;

import java.util.function.LongSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameHooks;

import org.lwjgl.glfw.GLFW;

public final class Window {
	private final long handle;
	private final double density;
	private int width;
	private int height;
	private int framebufferWidth;
	private int framebufferHeight;
	private int guiScale = 1;
	private int guiScaledWidth;
	private int guiScaledHeight;

	public Window(int width, int height, double density, String title) {
		this.density = density;
		GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
		if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
		LongSupplier early = GameHooks.earlyWindow;
		handle = early != null ? early.getAsLong() : createGlfwWindow(width, height, title, 0L);
		int[] w = new int[1];
		int[] h = new int[1];
		GLFW.glfwGetWindowSize(handle, w, h);
		this.width = w[0];
		this.height = h[0];
		refreshFramebufferSize();
	}

	private static long createGlfwWindow(int width, int height, String title, long monitor) {
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		long handle = GLFW.glfwCreateWindow(width, height, title, monitor, 0L);
		if (handle == 0L) throw new IllegalStateException("GLFW could not open a window");
		return handle;
	}

	/** The framebuffer is the window's size in screen points times the screen's pixel density. */
	private void refreshFramebufferSize() {
		int[] w = new int[1];
		int[] h = new int[1];
		GLFW.glfwGetWindowSize(handle, w, h);
		framebufferWidth = (int) Math.round(w[0] * density);
		framebufferHeight = (int) Math.round(h[0] * density);
	}

	/** GLFW's framebuffer-size callback: takes the new size and resizes the game. */
	private void onFramebufferResize(long window, int width, int height) {
		if (window != handle || width <= 0 || height <= 0) return;
		framebufferWidth = width;
		framebufferHeight = height;
		Minecraft.getInstance().resizeDisplay();
	}

	/** Resizes the window to a size in screen points; the framebuffer follows as GLFW would report it. */
	public void setWindowed(int width, int height) {
		GLFW.glfwSetWindowSize(handle, width, height);
		this.width = width;
		this.height = height;
		onFramebufferResize(handle, (int) Math.round(width * density), (int) Math.round(height * density));
	}

	/** The largest scale at which the GUI keeps 320x240 scaled pixels, capped at {@code preferred} unless 0 (auto). */
	public int calculateScale(int preferred) {
		int scale = 1;
		while ((preferred == 0 || scale < preferred)
				&& framebufferWidth / (scale + 1) >= 320 && framebufferHeight / (scale + 1) >= 240)
			scale++;
		return scale;
	}

	public void setGuiScale(int scale) {
		guiScale = scale;
		guiScaledWidth = (framebufferWidth + scale - 1) / scale;
		guiScaledHeight = (framebufferHeight + scale - 1) / scale;
	}

	public long handle() {
		return handle;
	}

	public int getWidth() {
		return framebufferWidth;
	}

	public int getHeight() {
		return framebufferHeight;
	}

	public int getScreenWidth() {
		return width;
	}

	public int getScreenHeight() {
		return height;
	}

	public int getGuiScale() {
		return guiScale;
	}

	public int getGuiScaledWidth() {
		return guiScaledWidth;
	}

	public int getGuiScaledHeight() {
		return guiScaledHeight;
	}
}
