// Stand-in for Fabric API's ClientBlockEntityEvents: the event fired when a block entity leaves a client level.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Stand-in for Fabric API's ClientBlockEntityEvents: a block entity left a client level. */
public final class ClientBlockEntityEvents {

	public static final Event<Unload> BLOCK_ENTITY_UNLOAD = EventFactory.createArrayBacked(Unload.class, listeners -> (entity, level) -> {
		for (Unload l : listeners) l.onUnload(entity, level);
	});

	private ClientBlockEntityEvents() {}

	@FunctionalInterface
	public interface Unload {
		void onUnload(BlockEntity blockEntity, ClientLevel level);
	}
}
