// Stand-in for Minecraft's GuiRenderState: what one GUI frame submitted besides its pixels.
package net.minecraft.client.renderer.state.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public class GuiRenderState {
	public final List<PictureInPictureRenderState> picturesInPicture = new ArrayList<>();

	public void addPicturesInPictureState(PictureInPictureRenderState state) {
		picturesInPicture.add(state);
	}
}
