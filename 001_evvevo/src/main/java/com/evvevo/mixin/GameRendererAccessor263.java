/*
 * Mixin merges this interface into GameRenderer, so a renderer cast to it can return its private
 * HUD target field.
 */
package com.evvevo.mixin;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The accessor name string must match the field in GameRenderer.
 */
@Mixin(GameRenderer.class)
public interface GameRendererAccessor263 {

	// Exposes the renderer's HUD 3D render target.
	@Accessor("hud3DTarget")
	RenderTarget evvevo$hud3DTarget();
}
