// Stand-in for Minecraft's InteractionResult: what became of a use.
package net.minecraft.world;

public enum InteractionResult {
	PASS
}
