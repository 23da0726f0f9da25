// Stand-in for Fabric API's HudElementRegistry: adds layers to, and replaces layers in, the game's ordered HUD list.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.main.GameHooks;
import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's HudElementRegistry: adds and replaces layers in the game's ordered HUD list. */
public final class HudElementRegistry {

	private HudElementRegistry() {}

	/** Draws {@code element} after every layer there so far. */
	public static synchronized void addLast(Identifier id, HudElement element) {
		if (index(id) >= 0) throw new IllegalArgumentException("HUD element " + id + " exists already");
		GameHooks.HUD.add(new GameHooks.HudEntry(id, element::extractRenderState));
	}

	/**
	 * Puts {@code replacer}'s result, made from the current layer, in that layer's place. Fabric's info bar
	 * element is the bar with its background, which the game draws as two layers.
	 */
	public static synchronized void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
		if (id.equals(GameHooks.INFO_BAR)) replace(GameHooks.INFO_BAR_BACKGROUND, replacer);
		replace(id, replacer);
	}

	private static void replace(Identifier id, Function<HudElement, HudElement> replacer) {
		int i = index(id);
		if (i < 0) throw new IllegalArgumentException("No HUD element " + id);
		HudElement current = GameHooks.HUD.get(i).draw()::draw;
		GameHooks.HUD.set(i, new GameHooks.HudEntry(id, replacer.apply(current)::extractRenderState));
	}

	private static int index(Identifier id) {
		List<GameHooks.HudEntry> hud = GameHooks.HUD;
		for (int i = 0; i < hud.size(); i++) if (hud.get(i).id().equals(id)) return i;
		return -1;
	}
}
