// Stand-in only, not a Minecraft class: the console's mouse and keyboard, handed to the open screen or else to the key mappings.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public final class GuiInput {
	/** The pointer, in GUI coordinates (screens draw their hover state from it). */
	public static double mouseX, mouseY;
	private static int heldButton = -1;
	private static int lastButton = -1;
	private static long lastClickAt;

	private GuiInput() {}

	private static Screen screen() {
		return Minecraft.getInstance().screen;
	}

	/** A press of {@code button} (0 left, 1 right) at x, y; false when no screen took it. */
	public static boolean click(double x, double y, int button) {
		long now = System.currentTimeMillis();
		boolean doubled = button == lastButton && x == mouseX && y == mouseY && now - lastClickAt < 250;
		lastButton = button;
		lastClickAt = now;
		mouseX = x;
		mouseY = y;
		heldButton = button;
		Screen s = screen();
		return s != null && s.mouseClicked(new MouseButtonEvent(x, y, button), doubled);
	}

	/** Moves the pointer to x, y with the pressed button held. */
	public static boolean drag(double x, double y) {
		double dx = x - mouseX, dy = y - mouseY;
		mouseX = x;
		mouseY = y;
		Screen s = screen();
		return s != null && heldButton >= 0 && s.mouseDragged(new MouseButtonEvent(x, y, heldButton), dx, dy);
	}

	public static boolean release(double x, double y) {
		mouseX = x;
		mouseY = y;
		int button = Math.max(0, heldButton);
		heldButton = -1;
		Screen s = screen();
		return s != null && s.mouseReleased(new MouseButtonEvent(x, y, button));
	}

	/** Wheel at x, y; positive scrolls up. */
	public static boolean scroll(double x, double y, double amount) {
		mouseX = x;
		mouseY = y;
		Screen s = screen();
		return s != null && s.mouseScrolled(x, y, 0, amount);
	}

	/**
	 * A press and release of the key NAME ({@code F3}, {@code LEFT}, {@code k}) with InputConstants.MOD_* modifiers:
	 * to the open screen, else F3 toggles the debug screen and the key's mappings count a click.
	 */
	public static boolean key(String name, int modifiers) {
		InputConstants.Key key = keyNamed(name);
		if ((modifiers & InputConstants.MOD_SHIFT) != 0) InputConstants.setHeld(InputConstants.KEY_LSHIFT, true);
		if ((modifiers & InputConstants.MOD_CONTROL) != 0) InputConstants.setHeld(InputConstants.KEY_LCONTROL, true);
		try {
			Screen s = screen();
			if (s != null) return s.keyPressed(new KeyEvent(key.getValue(), 0, modifiers));
			if (key.getValue() == 292) Minecraft.getInstance().getDebugOverlay().toggleOverlay();
			KeyMapping.click(key);
			return true;
		} finally {
			InputConstants.setHeld(InputConstants.KEY_LSHIFT, false);
			InputConstants.setHeld(InputConstants.KEY_LCONTROL, false);
		}
	}

	/** Holds the key down (for key mappings' isDown and InputConstants.isKeyDown) until {@link #releaseKey}. */
	public static void hold(String name) {
		InputConstants.Key key = keyNamed(name);
		InputConstants.setHeld(key.getValue(), true);
		if (screen() == null) KeyMapping.set(key, true);
	}

	public static void releaseKey(String name) {
		InputConstants.Key key = keyNamed(name);
		InputConstants.setHeld(key.getValue(), false);
		KeyMapping.set(key, false);
	}

	/** Types the text into the open screen, character by character. */
	public static void type(String text) {
		Screen s = screen();
		if (s != null) text.codePoints().forEach(cp -> s.charTyped(new CharacterEvent(cp)));
	}

	public static boolean esc() {
		return key("escape", 0);
	}

	/** The open screen's title and widgets with bounds and state, or "no screen". */
	public static List<String> screenListing() {
		Screen s = screen();
		return s == null ? List.of("no screen") : s.describe();
	}

	/** The key for a console name; IllegalArgumentException for an unknown one. */
	public static InputConstants.Key keyNamed(String name) {
		InputConstants.Key key = InputConstants.getKey(name);
		if (key == null) throw new IllegalArgumentException("Unknown key: " + name);
		return key;
	}
}
