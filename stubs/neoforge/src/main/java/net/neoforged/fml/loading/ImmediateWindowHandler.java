/**
 * Stand-in for FML's early window: while earlyWindowControl is on, FML opens the game's window itself before
 * the mods load, and the game takes it over. A GLFW window on the null platform, like the game's own.
 */
package net.neoforged.fml.loading;

import org.lwjgl.glfw.GLFW;

public final class ImmediateWindowHandler {
	private ImmediateWindowHandler() {}

	/** Opens the window (size in screen points) and returns its GLFW handle. */
	public static long open(int width, int height) {
		GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
		if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		long window = GLFW.glfwCreateWindow(width, height, "Minecraft* " + net.neoforged.fml.loading.moddiscovery.ModDiscoverer.MINECRAFT_VERSION, 0L, 0L);
		if (window == 0L) throw new IllegalStateException("GLFW could not open the early window");
		return window;
	}
}
