// Stand-in for Fabric API's PictureInPictureRendererRegistry: hands mods' picture-in-picture renderers to the GUI.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.main.GameHooks;

/** Stand-in for Fabric API's PictureInPictureRendererRegistry: mods' picture-in-picture renderers for the GUI renderer. */
public final class PictureInPictureRendererRegistry {

	private PictureInPictureRendererRegistry() {}

	/** Makes the renderer now; the GUI renderer takes it when it starts. */
	public static void register(Factory factory) {
		GameHooks.PIP_RENDERERS.add(factory.create(Minecraft::getInstance));
	}

	@FunctionalInterface
	public interface Factory {
		PictureInPictureRenderer<?> create(Context context);
	}

	/** What a factory is handed. */
	@FunctionalInterface
	public interface Context {
		Minecraft client();
	}
}
