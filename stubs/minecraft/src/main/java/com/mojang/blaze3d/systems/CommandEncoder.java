// Stand-in for the 26.2 command encoder: clears and render passes, noted in the device's frame report.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.Optional;
import java.util.function.Supplier;

import org.joml.Vector4fc;

public class CommandEncoder {
	private final GpuDevice device;

	CommandEncoder(GpuDevice device) {
		this.device = device;
	}

	public void clearColorAndDepthTextures(GpuTexture color, Vector4fc rgba, GpuTexture depth, double clearDepth) {
		device.command();
		if (color.isClosed() || depth != null && depth.isClosed()) throw new IllegalStateException("Clearing a closed texture");
		// Only a report line is added, whereas the game's encoder clears the textures on the GPU.
		device.note("clear " + color + " to " + rgba(rgba) + (depth == null ? "" : ", depth " + depth + " to " + clearDepth));
	}

	public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, Optional<Vector4fc> clearColor) {
		device.command();
		if (color.isClosed() || color.texture().isClosed()) throw new IllegalStateException("Render pass into a closed texture");
		clearColor.ifPresent(c -> device.note("clear " + color + " to " + rgba(c)));
		return new RenderPass(device, label.get(), color);
	}

	private static String rgba(Vector4fc c) {
		return "rgba(" + c.x() + ", " + c.y() + ", " + c.z() + ", " + c.w() + ")";
	}
}
