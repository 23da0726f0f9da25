/** Stand-in for NeoForge's RegisterPictureInPictureRenderersEvent: mod-bus event adding picture-in-picture renderers. */
package net.neoforged.neoforge.client.event;

import java.util.function.Supplier;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.main.GameHooks;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.neoforged.bus.api.Event;

public class RegisterPictureInPictureRenderersEvent extends Event {
	/** The renderer for one render-state class, made now. */
	public <S extends PictureInPictureRenderState> void register(Class<S> stateClass,
			Supplier<? extends PictureInPictureRenderer<S>> factory) {
		GameHooks.PIP_RENDERERS.add(factory.get());
	}
}
