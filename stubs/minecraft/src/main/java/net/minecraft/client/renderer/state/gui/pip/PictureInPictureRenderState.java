// Stand-in for Minecraft's PictureInPictureRenderState: the GUI rectangle a picture-in-picture element fills.
package net.minecraft.client.renderer.state.gui.pip;

public interface PictureInPictureRenderState {
	int x0();

	int y0();

	int x1();

	int y1();

	float scale();
}
