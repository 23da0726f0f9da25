/** Stand-in for NeoForge's RegisterPayloadHandlersEvent: mod-bus event handing out payload registrars. */
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
	/** A registrar for payloads of the given channel version. */
	public PayloadRegistrar registrar(String version) {
		return new PayloadRegistrar(version);
	}
}
