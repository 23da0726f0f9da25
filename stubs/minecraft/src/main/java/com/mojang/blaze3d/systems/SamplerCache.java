// Stand-in for the 26.2 sampler cache: one sampler per address mode and filter.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

public class SamplerCache {
	private final GpuSampler nearest = new GpuSampler(true, FilterMode.NEAREST);
	private final GpuSampler linear = new GpuSampler(true, FilterMode.LINEAR);

	public GpuSampler getClampToEdge(FilterMode filter) {
		return filter == FilterMode.LINEAR ? linear : nearest;
	}

	/** The 26.3 filter type; only compiled against. */
	public GpuSampler getClampToEdge(com.mojang.renderpearl.api.textures.FilterMode filter) {
		return getClampToEdge(FilterMode.valueOf(filter.name()));
	}
}
