// Stand-in for Fabric API's ClientChunkEvents: the event fired when a chunk is loaded into a client level.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.chunk.LevelChunk;

/** Stand-in for Fabric API's ClientChunkEvents: a chunk was loaded into a client level. */
public final class ClientChunkEvents {

	public static final Event<Load> CHUNK_LOAD = EventFactory.createArrayBacked(Load.class, listeners -> (level, chunk) -> {
		for (Load l : listeners) l.onChunkLoad(level, chunk);
	});

	private ClientChunkEvents() {}

	@FunctionalInterface
	public interface Load {
		void onChunkLoad(ClientLevel level, LevelChunk chunk);
	}
}
