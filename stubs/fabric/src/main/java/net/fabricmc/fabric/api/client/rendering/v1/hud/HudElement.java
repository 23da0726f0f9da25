// Stand-in for Fabric API's HudElement: one layer of the HUD, given the GUI graphics and the frame's timing.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Stand-in for Fabric API's HudElement: one layer of the HUD. */
@FunctionalInterface
public interface HudElement {
	void extractRenderState(GuiGraphicsExtractor context, DeltaTracker tickCounter);
}
