/** Stand-in for NeoForge's PlayerInteractEvent: a player used a block (RightClickBlock) or an entity (EntityInteract). */
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.Event;

/**
 * Extends Event directly rather than PlayerEvent, and lacks getPos, getFace, getItemStack,
 * cancellation, and RightClickBlock's setUseBlock and setUseItem, all of which NeoForge has.
 */
public abstract class PlayerInteractEvent extends Event {
	private final Player player;
	private final Level level;
	private final InteractionHand hand;

	protected PlayerInteractEvent(Player player, Level level, InteractionHand hand) {
		this.player = player;
		this.level = level;
		this.hand = hand;
	}

	public Player getEntity() {
		return player;
	}

	public Level getLevel() {
		return level;
	}

	public InteractionHand getHand() {
		return hand;
	}

	public static class RightClickBlock extends PlayerInteractEvent {
		private final BlockHitResult hitVec;

		public RightClickBlock(Player player, Level level, InteractionHand hand, BlockHitResult hitVec) {
			super(player, level, hand);
			this.hitVec = hitVec;
		}

		public BlockHitResult getHitVec() {
			return hitVec;
		}
	}

	public static class EntityInteract extends PlayerInteractEvent {
		private final Entity target;

		public EntityInteract(Player player, Level level, InteractionHand hand, Entity target) {
			super(player, level, hand);
			this.target = target;
		}

		public Entity getTarget() {
			return target;
		}
	}
}
