// Stand-in for Minecraft's Gui: the HUD (the ordered GameHooks.HUD layers), chat, action bar, and the whole GUI frame image.
package net.minecraft.client.gui;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.main.GameHooks;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Gui {
	/** Stand-in: where chat lines, the action bar and toasts are reported as text ({@code [CHAT] ...}); the console may replace it. */
	public static volatile Consumer<String> output = System.out::println;

	private final Minecraft minecraft;
	private final ChatComponent chat = new ChatComponent();
	private Component overlayMessage;
	private GuiGraphicsExtractor lastFrame;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public ChatComponent getChat() {
		return chat;
	}

	/** The action bar text. */
	public void setOverlayMessage(Component message, boolean animate) {
		overlayMessage = message;
		String text = message.getString();
		if (!text.isEmpty()) output.accept("[ACTION BAR] " + text);
	}

	public Component getOverlayMessage() {
		return overlayMessage;
	}

	/** Stand-in: puts the game's own layers into GameHooks.HUD, in vanilla order (the game calls this once at start). */
	public static void addVanillaLayers() {
		layer(GameHooks.HOTBAR, (g, w, h) -> {
			box(g, "hotbar", w / 2 - 91, h - 22, 182, 22, 0xFF303030);
			for (int i = 1; i < 9; i++) g.fill(w / 2 - 91 + i * 20, h - 21, w / 2 - 90 + i * 20, h - 1, 0xFF707070);
		});
		layer(GameHooks.HEALTH, (g, w, h) -> box(g, "health", w / 2 - 91, h - 39, 81, 9, 0xFFB02020));
		layer(GameHooks.FOOD, (g, w, h) -> box(g, "food", w / 2 + 10, h - 39, 81, 9, 0xFF906020));
		layer(GameHooks.AIR, (g, w, h) -> box(g, "air", w / 2 + 10, h - 49, 81, 9, 0xFF2060B0));
		layer(GameHooks.ARMOR, (g, w, h) -> box(g, "armor", w / 2 - 91, h - 49, 81, 9, 0xFF808080));
		layer(GameHooks.MOUNT_HEALTH, (g, w, h) -> box(g, "mount health", w / 2 + 10, h - 59, 81, 9, 0xFFB04060));
		layer(GameHooks.EXPERIENCE, (g, w, h) -> box(g, "xp", w / 2 - 8, h - 37, 16, 7, 0xFF40A020));
		layer(GameHooks.HELD_ITEM_NAME, (g, w, h) -> box(g, "held item", w / 2 - 29, h - 69, 58, 9, 0xFF505050));
		layer(GameHooks.INFO_BAR_BACKGROUND, (g, w, h) -> g.fill(w / 2 - 91, h - 29, w / 2 + 91, h - 24, 0xFF202020));
		layer(GameHooks.INFO_BAR, (g, w, h) -> g.fill(w / 2 - 90, h - 28, w / 2 + 90, h - 25, 0xFF80E020));
		layer(GameHooks.CROSSHAIR, (g, w, h) -> {
			g.fill(w / 2 - 4, h / 2, w / 2 + 5, h / 2 + 1, 0xFFE0E0E0);
			g.fill(w / 2, h / 2 - 4, w / 2 + 1, h / 2 + 5, 0xFFE0E0E0);
		});
		layer(GameHooks.OVERLAY_MESSAGE, (g, w, h) -> {
			Component message = Minecraft.getInstance().gui.overlayMessage;
			if (message == null || message.getString().isEmpty()) return;
			Font font = Minecraft.getInstance().font;
			int tw = font.width(message);
			g.fill(w / 2 - tw / 2 - 2, h - 85, w / 2 + tw / 2 + 2, h - 74, 0x60000000);
			g.text(font, message, w / 2 - tw / 2, h - 83, -1, true);
		});
	}

	private interface Layer {
		void draw(GuiGraphicsExtractor g, int w, int h);
	}

	private static void layer(Identifier id, Layer layer) {
		GameHooks.HUD.add(new GameHooks.HudEntry(id, (g, delta) -> layer.draw(g, g.guiWidth(), g.guiHeight())));
	}

	/** A labelled box standing in for a vanilla HUD part. */
	private static void box(GuiGraphicsExtractor g, String label, int x, int y, int w, int h, int colour) {
		g.fill(x, y, x + w, y + h, colour & 0xC0FFFFFF);
		g.fill(x, y, x + w, y + 1, colour);
		g.fill(x, y + h - 1, x + w, y + h, colour);
		Font font = Minecraft.getInstance().font;
		g.text(font, font.plainSubstrByWidth(label, w - 2), x + 1, y + 1, 0xFFFFFFFF, false);
	}

	/** Stand-in: the console's {@code hud} listing, the layer ids in drawing order. */
	public static List<String> hudListing() {
		List<String> ids = new ArrayList<>();
		for (GameHooks.HudEntry e : GameHooks.HUD) ids.add(e.id().toString());
		return ids;
	}

	/** Stand-in: draws one GUI frame (HUD in a world, chat, debug screen, open screen, toasts) into a new image and keeps it. */
	public GuiGraphicsExtractor extractFrame(DeltaTracker delta) {
		var window = minecraft.getWindow();
		GuiGraphicsExtractor g = new GuiGraphicsExtractor(Math.max(1, window.getGuiScaledWidth()), Math.max(1, window.getGuiScaledHeight()));
		int w = g.guiWidth(), h = g.guiHeight();
		int mx = (int) GuiInput.mouseX, my = (int) GuiInput.mouseY;
		float partial = delta.getGameTimeDeltaPartialTick(false);
		if (minecraft.player != null) {
			g.fill(0, 0, w, h, 0xFF3A5F7F);
			for (GameHooks.HudEntry e : GameHooks.HUD) e.draw().draw(g, delta);
		} else {
			g.fill(0, 0, w, h, 0xFF202020);
		}
		List<Component> recent = chat.recent(10);
		for (int i = 0; i < recent.size(); i++) {
			int y = h - 92 - (recent.size() - i) * 9;
			g.fill(0, y, 324, y + 9, 0x80000000);
			g.text(minecraft.font, recent.get(i), 2, y + 1, -1, true);
		}
		if (minecraft.getDebugOverlay().showDebugScreen()) minecraft.getDebugOverlay().extract(g, minecraft.font);
		if (minecraft.screen != null) {
			minecraft.screen.extractBackground(g, mx, my, partial);
			minecraft.screen.extractRenderState(g, mx, my, partial);
		}
		minecraft.getToastManager().extract(g, minecraft.font);
		lastFrame = g;
		return g;
	}

	/** Stand-in: the console's {@code shot FILE.png}: the last frame (drawn now if there is none) as a PNG. */
	public void saveShot(Path file) throws IOException {
		if (lastFrame == null) extractFrame(DeltaTracker.ZERO);
		if (file.getParent() != null) Files.createDirectories(file.getParent());
		ImageIO.write(lastFrame.image(), "png", file.toFile());
	}
}
