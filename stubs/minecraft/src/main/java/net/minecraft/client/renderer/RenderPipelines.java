// Stand-in for Minecraft's RenderPipelines: the named pipelines the callers use.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
	public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("pipeline/gui_textured");
	public static final RenderPipeline CROSSHAIR = new RenderPipeline("pipeline/crosshair");
	public static final RenderPipeline TRACY_BLIT = new RenderPipeline("pipeline/tracy_blit");
	/** The 26.3 names; only compiled against, never drawn with on 26.2. */
	public static final RenderPipeline GUI_TEXTURED_2 = new RenderPipeline("pipeline/gui_textured_2");
	public static final RenderPipeline CROSSHAIR_2 = new RenderPipeline("pipeline/crosshair_2");
	public static final RenderPipeline TRACY_BLIT_2 = new RenderPipeline("pipeline/tracy_blit_2");

	private RenderPipelines() {}
}
