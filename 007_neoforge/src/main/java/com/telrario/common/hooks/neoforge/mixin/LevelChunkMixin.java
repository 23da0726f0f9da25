/*
 * On client levels only, passes the block entity still stored at the removed position to
 * NeoForgeHooks.blockEntityUnloaded before LevelChunk.removeBlockEntity runs its own body.
 */
package com.telrario.common.hooks.neoforge.mixin;

import com.telrario.common.hooks.neoforge.NeoForgeHooks;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelChunk.class)
abstract class LevelChunkMixin {

    /**
     * Injecting at HEAD lets the map lookup below see the entry before the original method removes
     * it.
     */
    @Inject(method = "removeBlockEntity", at = @At("HEAD"))
    private void telrarioHooks$onRemoveBlockEntity(BlockPos pos, CallbackInfo ci) {
        LevelChunk self = (LevelChunk) (Object) this;
        Level level = self.getLevel();
        // Non-client levels return without calling the hook.
        if (!(level instanceof ClientLevel)) {
            return;
        }

        BlockEntity be = self.getBlockEntities().get(pos);
        // An empty position skips the hook.
        if (be != null) {
            NeoForgeHooks.blockEntityUnloaded(be, (ClientLevel) level);
        }
    }
}
