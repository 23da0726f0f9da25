/** Stand-in for NeoForge's RegisterGuiLayersEvent: mod-bus event editing the game's ordered HUD layer list. */
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.client.main.GameHooks;
import net.minecraft.client.main.GameHooks.HudEntry;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event {
	private final List<HudEntry> layers = GameHooks.HUD;

	/** Adds a layer drawn after (above) every layer so far. */
	public void registerAboveAll(Identifier id, GuiLayer layer) {
		if (index(id) >= 0) throw new IllegalArgumentException("GUI layer " + id + " is registered already");
		layers.add(new HudEntry(id, layer::render));
	}

	/** Replaces a layer by what the operator makes of it, in the same place. */
	public void wrapLayer(Identifier id, UnaryOperator<GuiLayer> wrapper) {
		int i = index(id);
		if (i < 0) throw new IllegalArgumentException("No GUI layer " + id);
		GuiLayer layer = wrapper.apply(layers.get(i).draw()::draw);
		layers.set(i, new HudEntry(id, layer::render));
	}

	private int index(Identifier id) {
		for (int i = 0; i < layers.size(); i++) if (layers.get(i).id().equals(id)) return i;
		return -1;
	}
}
