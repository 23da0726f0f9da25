// Stand-in for the 26.2 render pass: a pipeline, bound textures and draws into one colour target.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** Also the 26.3 pass type here, so code written against either compiles. */
public class RenderPass implements com.mojang.renderpearl.api.commands.RenderPass {
	private record Bound(GpuTextureView view, GpuSampler sampler) {}

	private final GpuDevice device;
	private final String label;
	private final GpuTextureView target;
	private final Map<String, Bound> textures = new LinkedHashMap<>();
	private RenderPipeline pipeline;
	boolean defaultUniforms;
	private boolean closed;

	RenderPass(GpuDevice device, String label, GpuTextureView target) {
		this.device = device;
		this.label = label;
		this.target = target;
	}

	@Override
	public void setPipeline(RenderPipeline pipeline) {
		this.pipeline = pipeline;
	}

	public void bindTexture(String name, GpuTextureView view, GpuSampler sampler) {
		textures.put(name, new Bound(view, sampler));
	}

	@Override
	public void setUniform(String name, GpuTextureView view, GpuSampler sampler) {
		bindTexture(name, view, sampler);
	}

	@Override
	public void draw(int vertexCount, int instanceCount, int firstVertex, int firstInstance) {
		if (closed) throw new IllegalStateException("Pass '" + label + "' is closed");
		if (pipeline == null) throw new IllegalStateException("Pass '" + label + "' draws without a pipeline");
		if (!defaultUniforms) throw new IllegalStateException("Pass '" + label + "' draws without the default uniforms");
		String from = textures.entrySet().stream()
			.map(e -> e.getKey() + "=" + e.getValue().view() + " (" + e.getValue().sampler() + ")")
			.collect(Collectors.joining(", "));
		// Only a report line is written, and all four draw arguments are ignored; unlike the
		// game's pass, nothing is drawn.
		device.note("'" + label + "': " + pipeline + " draws " + (textures.isEmpty() ? "" : "from " + from + " ") + "into " + target);
	}

	@Override
	public void close() {
		closed = true;
	}
}
