// Stand-in for Minecraft's BlockEntity: a block's extra data at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
	private final BlockPos pos;
	private boolean removed;

	public BlockEntity(BlockPos pos) {
		this.pos = pos;
	}

	public BlockPos getBlockPos() {
		return pos;
	}

	public void setRemoved() {
		removed = true;
	}

	@Override
	public String toString() {
		return "BlockEntity at " + pos + (removed ? " (removed)" : "");
	}
}
