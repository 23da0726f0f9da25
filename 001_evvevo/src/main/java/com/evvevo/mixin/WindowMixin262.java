package com.evvevo.mixin;

import com.mojang.blaze3d.platform.Window;
import com.evvevo.client.render.WindowPixels;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While window pixels are active, the framebuffer size is taken from the
 * window size in screen coordinates instead of the scaled pixel size.
 * At low render resolutions, framebuffer scaling and the Retina framebuffer
 * are disabled through GLFW window hints before the window is created.
 */
@Mixin(Window.class)
public abstract class WindowMixin262 {

	/**
	 * Runs just before glfwCreateWindow, because window hints only affect windows created after
	 * they are set.
	 */
	@Inject(
			method = "createGlfwWindow",
			at = @At(value = "INVOKE", target = "Lorg/lwjgl/glfw/GLFW;glfwCreateWindow(IILjava/lang/CharSequence;JJ)J"))
	private static void evvevo$retinaHint(CallbackInfoReturnable<Long> cir) {
		if (!WindowPixels.lowRes()) return;
		GLFW.glfwWindowHint(GLFW.GLFW_SCALE_FRAMEBUFFER, GLFW.GLFW_FALSE);
		GLFW.glfwWindowHint(GLFW.GLFW_COCOA_RETINA_FRAMEBUFFER, GLFW.GLFW_FALSE);
	}

	/**
	 * At TAIL, so the screen-coordinate size overwrites whatever refreshFramebufferSize just
	 * stored. For example, a 1440x900 window on a 2x display keeps 1440x900 instead of 2880x1800.
	 */
	@Inject(method = "refreshFramebufferSize", at = @At("TAIL"))
	private void evvevo$framebufferSize(CallbackInfo ci) {
		if (!WindowPixels.active()) return;
		int[] w = new int[1];
		int[] h = new int[1];
		GLFW.glfwGetWindowSize(((Window) (Object) this).handle(), w, h);
		if (w[0] <= 0 || h[0] <= 0) return; // keep the vanilla size when the window size is empty
		WindowAccessor262 self = (WindowAccessor262) this;
		self.evvevo$setFramebufferWidth(w[0]);
		self.evvevo$setFramebufferHeight(h[0]);
	}

	/**
	 * Replaces the resize arguments with the window size in screen
	 * coordinates; a zero size is passed through unchanged.
	 */
	@ModifyVariable(method = "onFramebufferResize", at = @At("HEAD"), argsOnly = true, ordinal = 0)
	private int evvevo$resizeWidth(int width) {
		// Width and height each query GLFW on their own. A zero on either side keeps that side's
		// original value.
		if (!WindowPixels.active() || width == 0) return width;
		int[] w = new int[1];
		int[] h = new int[1];
		GLFW.glfwGetWindowSize(((Window) (Object) this).handle(), w, h);
		return w[0];
	}

	@ModifyVariable(method = "onFramebufferResize", at = @At("HEAD"), argsOnly = true, ordinal = 1)
	private int evvevo$resizeHeight(int height) {
		if (!WindowPixels.active() || height == 0) return height;
		int[] w = new int[1];
		int[] h = new int[1];
		GLFW.glfwGetWindowSize(((Window) (Object) this).handle(), w, h);
		return h[0];
	}

}
