// Stand-in for Minecraft's Entity: something in a level, known by its id.
package net.minecraft.world.entity;

public class Entity {
	private final int id;

	public Entity(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " #" + id;
	}
}
