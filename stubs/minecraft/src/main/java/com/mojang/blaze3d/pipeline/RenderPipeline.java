// Stand-in for the 26.2 renderer's render pipeline: only its name.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
	@Override
	public String toString() {
		return location;
	}
}
