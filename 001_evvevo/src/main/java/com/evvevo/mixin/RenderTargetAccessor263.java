/*
 * Same generated getters and setters over RenderTarget's color and depth texture fields, typed
 * with the com.mojang.renderpearl.api.textures classes.
 */
package com.evvevo.mixin;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Field names match RenderTargetAccessor262. Only the field types differ.
 */
@Mixin(RenderTarget.class)
public interface RenderTargetAccessor263 {

	@Accessor("colorTexture")
	GpuTexture evvevo$colorTexture();

	/**
	 * Setting a texture does not update its view, so each field is written by its own call.
	 */
	@Accessor("colorTexture")
	void evvevo$setColorTexture(GpuTexture texture);

	@Accessor("colorTextureView")
	GpuTextureView evvevo$colorTextureView();

	@Accessor("colorTextureView")
	void evvevo$setColorTextureView(GpuTextureView view);

	@Accessor("depthTexture")
	GpuTexture evvevo$depthTexture();

	@Accessor("depthTexture")
	void evvevo$setDepthTexture(GpuTexture texture);

	@Accessor("depthTextureView")
	GpuTextureView evvevo$depthTextureView();

	@Accessor("depthTextureView")
	void evvevo$setDepthTextureView(GpuTextureView view);
}
