// Stand-in for the 26.2 renderer's GPU texture: a label, a format and a size, no pixels.
package com.mojang.blaze3d.textures;

import com.mojang.blaze3d.GpuFormat;

public class GpuTexture implements AutoCloseable {
	private final String label;
	private final GpuFormat format;
	private final int width;
	private final int height;
	private boolean closed;

	public GpuTexture(String label, GpuFormat format, int width, int height) {
		this.label = label;
		this.format = format;
		this.width = width;
		this.height = height;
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
		return "'" + label + "' " + width + "x" + height + " " + format + (closed ? " (closed)" : "");
	}
}
