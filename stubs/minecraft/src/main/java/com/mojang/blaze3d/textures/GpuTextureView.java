// Stand-in for the 26.2 renderer's texture view: a handle on one texture.
package com.mojang.blaze3d.textures;

public class GpuTextureView implements AutoCloseable {
	private final GpuTexture texture;
	private boolean closed;

	public GpuTextureView(GpuTexture texture) {
		this.texture = texture;
	}

	public GpuTexture texture() {
		return texture;
	}

	public boolean isClosed() {
		return closed;
	}

	@Override
	public void close() {
		closed = true;
	}

	@Override
	public String toString() {
		return texture.toString();
	}
}
