// Stand-in for Minecraft's KeyMapping: a named key binding with held state and counted clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	private static final Map<String, KeyMapping> ALL = new ConcurrentHashMap<>();

	private final String name;
	private final InputConstants.Key defaultKey;
	private final Category category;
	private final InputConstants.Key key;
	private boolean down;
	private int clickCount;

	public KeyMapping(String name, int keyCode, Category category) {
		this.name = name;
		this.defaultKey = InputConstants.getKey(keyCode);
		this.key = defaultKey;
		this.category = category;
		ALL.put(name, this);
	}

	public static KeyMapping get(String name) {
		return ALL.get(name);
	}

	/** A press and release of {@code key}: every mapping bound to it counts one click. */
	public static void click(InputConstants.Key key) {
		for (KeyMapping k : ALL.values()) if (k.key.equals(key)) k.clickCount++;
	}

	/** Holds or lets go of {@code key} for every mapping bound to it; a new hold counts a click. */
	public static void set(InputConstants.Key key, boolean held) {
		for (KeyMapping k : ALL.values()) {
			if (!k.key.equals(key)) continue;
			if (held && !k.down) k.clickCount++;
			k.down = held;
		}
	}

	public boolean isDown() {
		return down;
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	public String getName() {
		return name;
	}

	public boolean isUnbound() {
		return key.equals(InputConstants.UNKNOWN);
	}

	public Component getTranslatedKeyMessage() {
		return key.getDisplayName();
	}

	/** The group a mapping is listed under in the controls screen. */
	public record Category(Identifier id) {
		public static final Category MISC = new Category(Identifier.withDefaultNamespace("misc"));

		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
