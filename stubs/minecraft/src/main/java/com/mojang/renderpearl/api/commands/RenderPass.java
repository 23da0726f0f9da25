// Stand-in for the 26.3 render pass; only compiled against (the 26.2 pass implements it).
package com.mojang.renderpearl.api.commands;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTextureView;

public interface RenderPass extends AutoCloseable {
	void setPipeline(RenderPipeline pipeline);

	void setUniform(String name, GpuTextureView view, GpuSampler sampler);

	void draw(int vertexCount, int instanceCount, int firstVertex, int firstInstance);

	@Override
	void close();
}
