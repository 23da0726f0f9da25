// Stand-in for the 26.2 renderer's sampler: how a bound texture is read.
package com.mojang.blaze3d.textures;

public record GpuSampler(boolean clampToEdge, FilterMode filter) {
	@Override
	public String toString() {
		return (clampToEdge ? "clamp-to-edge " : "repeat ") + filter.name().toLowerCase(java.util.Locale.ROOT);
	}
}
