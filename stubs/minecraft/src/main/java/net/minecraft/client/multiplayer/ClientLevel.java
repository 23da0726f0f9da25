// Stand-in for Minecraft's ClientLevel: the client's copy of the world, its loaded chunks and entities.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class ClientLevel extends Level {
	private final Map<Long, LevelChunk> chunks = new HashMap<>();
	private final Map<Integer, Entity> entities = new HashMap<>();

	public ClientLevel() {
		super(true);
	}

	/** The loaded chunk at chunk coordinates x, z, or null. */
	public LevelChunk getChunk(int x, int z) {
		return chunks.get(key(x, z));
	}

	public void addChunk(LevelChunk chunk) {
		chunks.put(key(chunk.x, chunk.z), chunk);
	}

	public Entity getEntity(int id) {
		return entities.get(id);
	}

	public void addEntity(Entity entity) {
		entities.put(entity.getId(), entity);
	}

	private static long key(int x, int z) {
		return (long) x << 32 | (z & 0xFFFFFFFFL);
	}
}
