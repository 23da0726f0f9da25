// Stand-in for the 26.2 TextureTarget: a render target made at a given size.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.GpuFormat;

public class TextureTarget extends RenderTarget {
	public TextureTarget(String label, int width, int height, boolean useDepth, GpuFormat format) {
		super(label, useDepth);
		createBuffers(width, height);
	}

	/** The 26.3 form with colour and depth formats; only compiled against. */
	public TextureTarget(String label, int width, int height,
			com.mojang.renderpearl.api.GpuFormat color, com.mojang.renderpearl.api.GpuFormat depth) {
		this(label, width, height, depth != null, GpuFormat.valueOf(color.name()));
	}
}
