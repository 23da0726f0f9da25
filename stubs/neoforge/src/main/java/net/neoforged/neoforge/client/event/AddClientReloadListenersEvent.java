/** Stand-in for NeoForge's AddClientReloadListenersEvent: mod-bus event adding listeners run when resources reload. */
package net.neoforged.neoforge.client.event;

import net.minecraft.client.main.GameHooks;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;

public class AddClientReloadListenersEvent extends Event {
	public void addListener(Identifier id, ResourceManagerReloadListener listener) {
		GameHooks.RELOAD_LISTENERS.add(listener);
	}
}
