package com.evvevo.mixin;

import com.evvevo.client.render.WorldResolution;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands each frame to {@link WorldResolution}: the world is drawn between beforeLevel and
 * afterLevel, so only the world lands in the lent target, not the GUI drawn after it.
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

	@Inject(method = "render", at = @At("HEAD"))
	private void evvevo$frameStart(CallbackInfo ci) {
		WorldResolution.frameStart((GameRenderer) (Object) this);
	}

	@Inject(method = "render", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/client/renderer/GameRenderer;renderLevel(Lnet/minecraft/client/DeltaTracker;)V"))
	private void evvevo$beforeLevel(CallbackInfo ci) {
		WorldResolution.beforeLevel((GameRenderer) (Object) this);
	}

	@Inject(method = "render", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/client/renderer/GameRenderer;renderLevel(Lnet/minecraft/client/DeltaTracker;)V",
			shift = At.Shift.AFTER))
	private void evvevo$afterLevel(CallbackInfo ci) {
		WorldResolution.afterLevel((GameRenderer) (Object) this);
	}

	/** The window's framebuffer changed size; the world targets follow on the next frame. */
	@Inject(method = "resize", at = @At("HEAD"))
	private void evvevo$resized(CallbackInfo ci) {
		WorldResolution.resized();
	}
}
