// Stand-in for Minecraft's client: the instance, its window, renderers, GUI and world, the task queue and the tick.
package net.minecraft.client;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.main.GameHooks;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Start-up: {@code new Minecraft(config)} (the game's own HUD layers, no window yet), then the loader calls the
 * mods, then {@link #init()} (window, renderer, resources).
 */
public class Minecraft {
	private static volatile Minecraft instance;

	public LocalPlayer player;
	public ClientLevel level;
	public final Font font = new Font();
	public final Gui gui;
	public Screen screen;
	public final Options options = new Options();
	public LevelRenderer levelRenderer;
	public GameRenderer gameRenderer;

	private final GameConfig config;
	private final Thread gameThread = Thread.currentThread();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
	private final ToastManager toastManager = new ToastManager();
	private final ResourceManager resourceManager = new ResourceManager() {};
	private Window window;
	private int guiScaleOption;

	public Minecraft(GameConfig config) {
		this.config = config;
		instance = this;
		gui = new Gui(this);
		Gui.addVanillaLayers();
	}

	/** Opens the window, starts the renderer and loads the resources. */
	public void init() {
		window = new Window(config.width(), config.height(), config.density(), "Minecraft 26.2 (stand-in)");
		RenderSystem.initRenderer(new GpuDevice());
		levelRenderer = new LevelRenderer();
		gameRenderer = new GameRenderer(this,
			new TextureTarget("Main", window.getWidth(), window.getHeight(), true, GpuFormat.RGBA8_UNORM));
		resizeDisplay();
		reloadResources();
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	/** The connection to the world being played, or null outside one. */
	public ClientPacketListener getConnection() {
		return player == null ? null : player.connection;
	}

	public DebugScreenOverlay getDebugOverlay() {
		return debugOverlay;
	}

	public ToastManager getToastManager() {
		return toastManager;
	}

	public boolean isSameThread() {
		return Thread.currentThread() == gameThread;
	}

	/** Runs the task now on the game thread, else queues it for the next tick. */
	public void execute(Runnable task) {
		if (isSameThread()) task.run();
		else tasks.add(task);
	}

	/** Queues the task for the next tick, from any thread. */
	public void schedule(Runnable task) {
		tasks.add(task);
	}

	/** One client tick: tick-start hooks, the tasks queued before it, tick-end hooks. */
	public void tick() {
		each(GameHooks.TICK_START);
		for (int n = tasks.size(); n > 0; n--) {
			Runnable task = tasks.poll();
			if (task == null) break;
			task.run();
		}
		each(GameHooks.TICK_END);
	}

	private void each(Iterable<Consumer<Minecraft>> hooks) {
		for (Consumer<Minecraft> hook : hooks) hook.accept(this);
	}

	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.removed();
		this.screen = screen;
		if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}

	/** Follows the window's framebuffer: GUI scale, main target, the renderer's buffers, the open screen. */
	public void resizeDisplay() {
		window.setGuiScale(window.calculateScale(guiScaleOption));
		gameRenderer.mainRenderTarget().resize(window.getWidth(), window.getHeight());
		gameRenderer.resize(window.getWidth(), window.getHeight());
		if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}

	/** Stand-in for the video setting: the GUI scale wanted, 0 for the largest that fits. */
	public void setGuiScale(int option) {
		guiScaleOption = option;
		resizeDisplay();
	}

	/** Runs the resource reload listeners in order. */
	public void reloadResources() {
		GameHooks.RELOAD_LISTENERS.forEach(l -> l.onResourceManagerReload(resourceManager));
	}
}
