// Stand-in for Minecraft's EntityHitResult: the entity a use aimed at.
package net.minecraft.world.phys;

public class EntityHitResult {
}
