// Stand-in for the 26.2 RenderTarget: a colour texture and an optional depth texture, each with its view.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public abstract class RenderTarget {
	public int width;
	public int height;
	protected final String label;
	protected final boolean useDepth;
	protected GpuTexture colorTexture;
	protected GpuTextureView colorTextureView;
	protected GpuTexture depthTexture;
	protected GpuTextureView depthTextureView;

	protected RenderTarget(String label, boolean useDepth) {
		this.label = label;
		this.useDepth = useDepth;
	}

	public void resize(int width, int height) {
		destroyBuffers();
		createBuffers(width, height);
	}

	/**
	 * Textures made here carry only a label, a format and a size, with nothing allocated on a GPU,
	 * unlike the game, where these are real colour and depth attachments.
	 */
	public void createBuffers(int width, int height) {
		GpuDevice device = RenderSystem.getDevice();
		colorTexture = device.createTexture(label + " / Color", GpuFormat.RGBA8_UNORM, width, height);
		colorTextureView = device.createTextureView(colorTexture);
		if (useDepth) {
			depthTexture = device.createTexture(label + " / Depth", GpuFormat.D32_FLOAT, width, height);
			depthTextureView = device.createTextureView(depthTexture);
		}
		this.width = width;
		this.height = height;
	}

	public void destroyBuffers() {
		if (colorTextureView != null) colorTextureView.close();
		if (colorTexture != null) colorTexture.close();
		if (depthTextureView != null) depthTextureView.close();
		if (depthTexture != null) depthTexture.close();
		colorTexture = depthTexture = null;
		colorTextureView = depthTextureView = null;
	}

	public GpuTexture getColorTexture() {
		return colorTexture;
	}

	public GpuTextureView getColorTextureView() {
		return colorTextureView;
	}

	public GpuTexture getDepthTexture() {
		return depthTexture;
	}
}
