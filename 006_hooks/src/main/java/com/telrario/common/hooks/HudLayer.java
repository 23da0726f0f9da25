/*
 * Callback that draws one HUD layer each frame, added after the built-in elements.
 */
package com.telrario.common.hooks;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** One always-on HUD layer. */
@FunctionalInterface
public interface HudLayer {

    void render(GuiGraphicsExtractor graphics, DeltaTracker delta);
}
