// Stand-in for Minecraft's PictureInPictureRenderer: draws one kind of state into its own texture, then into the GUI.
package net.minecraft.client.gui.render.pip;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public abstract class PictureInPictureRenderer<T extends PictureInPictureRenderState> {
	public abstract Class<T> getRenderStateClass();

	/** Draws {@code state} into {@code texture}, an image the size of the state's rectangle times its scale. */
	protected abstract void renderToTexture(T state, GuiGraphicsExtractor texture);

	protected abstract String getTextureLabel();

	/** Stand-in: renders the texture and copies it into {@code gui} over the state's rectangle. */
	public void render(T state, GuiGraphicsExtractor gui) {
		int w = state.x1() - state.x0(), h = state.y1() - state.y0();
		float s = state.scale() <= 0 ? 1 : state.scale();
		GuiGraphicsExtractor texture = new GuiGraphicsExtractor(Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)));
		renderToTexture(state, texture);
		gui.drawImage(texture, state.x0(), state.y0(), w, h);
	}
}
