// Stand-in for the 26.2 RenderSystem: the one device, the sampler cache, default uniforms.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderSystem {
	private static GpuDevice device;
	private static final SamplerCache SAMPLERS = new SamplerCache();

	private RenderSystem() {}

	public static void initRenderer(GpuDevice gpu) {
		device = gpu;
	}

	public static GpuDevice getDevice() {
		if (device == null) throw new IllegalStateException("The renderer is not started yet");
		return device;
	}

	public static SamplerCache getSamplerCache() {
		return SAMPLERS;
	}

	public static void bindDefaultUniforms(RenderPass pass) {
		pass.defaultUniforms = true;
	}

	/** The 26.3 pass type; only compiled against. */
	public static void bindDefaultUniforms(com.mojang.renderpearl.api.commands.RenderPass pass) {
		bindDefaultUniforms((RenderPass) pass);
	}

	/** The 26.3 lookup; only compiled against. */
	public static RenderPipeline getCompiledPipeline(RenderPipeline pipeline) {
		return pipeline;
	}
}
