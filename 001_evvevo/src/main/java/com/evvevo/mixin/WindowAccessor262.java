/*
 * Holds setters only, so a Window cast to it has its stored framebuffer dimensions overwritten
 * without calling any Window method.
 */
package com.evvevo.mixin;

import com.mojang.blaze3d.platform.Window;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Writes the framebuffer size directly into Window's fields.
 */
@Mixin(Window.class)
public interface WindowAccessor262 {

	/**
	 * Each call writes one raw field.
	 */
	@Accessor("framebufferWidth")
	void evvevo$setFramebufferWidth(int width);

	@Accessor("framebufferHeight")
	void evvevo$setFramebufferHeight(int height);
}
