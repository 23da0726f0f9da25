// Stand-in for Minecraft's InputConstants: GLFW key codes, key names and the set of held keys.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;

public final class InputConstants {
	public static final int PRESS = 1, RELEASE = 0, REPEAT = 2;
	public static final int MOD_SHIFT = 1, MOD_CONTROL = 2, MOD_ALT = 4;
	public static final int MOUSE_BUTTON_LEFT = 0, MOUSE_BUTTON_RIGHT = 1, MOUSE_BUTTON_MIDDLE = 2;
	public static final int KEY_0 = 48, KEY_1 = 49, KEY_2 = 50, KEY_3 = 51, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54;
	public static final int KEY_B = 66, KEY_C = 67, KEY_G = 71, KEY_H = 72, KEY_I = 73, KEY_J = 74, KEY_K = 75, KEY_M = 77,
			KEY_N = 78, KEY_R = 82, KEY_U = 85, KEY_Y = 89, KEY_Z = 90;
	public static final int KEY_GRAVE = 96, KEY_COMMA = 44, KEY_PERIOD = 46, KEY_LBRACKET = 91, KEY_RBRACKET = 93;
	public static final int KEY_ESCAPE = 256, KEY_RETURN = 257, KEY_TAB = 258, KEY_BACKSPACE = 259, KEY_DELETE = 261,
			KEY_RIGHT = 262, KEY_LEFT = 263, KEY_DOWN = 264, KEY_UP = 265, KEY_NUMPADENTER = 335;
	public static final int KEY_LSHIFT = 340, KEY_LCONTROL = 341, KEY_RSHIFT = 344, KEY_RCONTROL = 345;

	private static final Map<Integer, Key> BY_CODE = new HashMap<>();
	private static final Map<String, Key> BY_NAME = new HashMap<>();
	private static final Set<Integer> HELD = ConcurrentHashMap.newKeySet();
	public static final Key UNKNOWN = add(-1, "unknown");

	static {
		for (char c = 'a'; c <= 'z'; c++) add(c - 32, String.valueOf(c));
		for (char c = '0'; c <= '9'; c++) add(c, String.valueOf(c));
		for (int f = 1; f <= 12; f++) add(289 + f, "f" + f);
		Object[] named = {32, "space", 44, "comma", 45, "minus", 46, "period", 47, "slash", 59, "semicolon", 61, "equal",
				91, "left.bracket", 93, "right.bracket", 96, "grave.accent", 256, "escape", 257, "enter", 258, "tab",
				259, "backspace", 260, "insert", 261, "delete", 262, "right", 263, "left", 264, "down", 265, "up",
				266, "page.up", 267, "page.down", 268, "home", 269, "end", 335, "keypad.enter", 340, "left.shift",
				341, "left.control", 342, "left.alt", 344, "right.shift", 345, "right.control", 346, "right.alt"};
		for (int i = 0; i < named.length; i += 2) add((Integer) named[i], (String) named[i + 1]);
		Object[] alias = {"esc", "escape", "return", "enter", "shift", "left.shift", "lshift", "left.shift", "rshift",
				"right.shift", "ctrl", "left.control", "lctrl", "left.control", "control", "left.control", "lcontrol",
				"left.control", "alt", "left.alt", "pgup", "page.up", "pgdn", "page.down", "del", "delete", "grave", "grave.accent"};
		for (int i = 0; i < alias.length; i += 2) BY_NAME.put("key.keyboard." + alias[i], BY_NAME.get("key.keyboard." + alias[i + 1]));
	}

	private InputConstants() {}

	private static Key add(int code, String suffix) {
		Key k = new Key("key.keyboard." + suffix, code);
		BY_CODE.put(code, k);
		BY_NAME.put(k.name(), k);
		return k;
	}

	/** The key with this GLFW code ({@link #UNKNOWN} for none). */
	public static Key getKey(int code) {
		return BY_CODE.getOrDefault(code, UNKNOWN);
	}

	/** The key named {@code key.keyboard.f3}, or (stand-in, for the console) just {@code F3}, {@code LEFT}, {@code page_up}; null if unknown. */
	public static Key getKey(String name) {
		// Unlike the game's lookup, which throws IllegalArgumentException for an unknown name, a
		// miss returns null here.
		String n = name.toLowerCase(Locale.ROOT).replace('_', '.');
		return BY_NAME.get(n.startsWith("key.") ? n : "key.keyboard." + n);
	}

	public static boolean isKeyDown(Window window, int key) {
		// The window argument is ignored and the answer comes from keys held through setHeld,
		// whereas the game asks GLFW for that window's key state.
		return HELD.contains(key);
	}

	/** Stand-in: the console holds and lets go of keys here. */
	public static void setHeld(int key, boolean held) {
		if (held) HELD.add(key);
		else HELD.remove(key);
	}

	public record Key(String name, int value) {
		public int getValue() {
			return value;
		}

		public String getName() {
			return name;
		}

		/** "F3", "R", "Left Shift". */
		public Component getDisplayName() {
			StringBuilder sb = new StringBuilder();
			for (String w : name.substring(name.lastIndexOf("keyboard.") + 9).split("\\.")) {
				if (!sb.isEmpty()) sb.append(' ');
				sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
			}
			return Component.literal(sb.toString());
		}
	}
}
