// Stand-in for Fabric API's VanillaHudElements: the ids of the game's own HUD layers.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.main.GameHooks;
import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's VanillaHudElements: the ids of the game's own HUD layers. */
public final class VanillaHudElements {

	public static final Identifier HOTBAR = GameHooks.HOTBAR;
	public static final Identifier HEALTH_BAR = GameHooks.HEALTH;
	public static final Identifier FOOD_BAR = GameHooks.FOOD;
	public static final Identifier AIR_BAR = GameHooks.AIR;
	public static final Identifier ARMOR_BAR = GameHooks.ARMOR;
	public static final Identifier MOUNT_HEALTH = GameHooks.MOUNT_HEALTH;
	public static final Identifier EXPERIENCE_LEVEL = GameHooks.EXPERIENCE;
	public static final Identifier HELD_ITEM_TOOLTIP = GameHooks.HELD_ITEM_NAME;
	public static final Identifier INFO_BAR = GameHooks.INFO_BAR;
	public static final Identifier CROSSHAIR = GameHooks.CROSSHAIR;
	public static final Identifier OVERLAY_MESSAGE = GameHooks.OVERLAY_MESSAGE;

	private VanillaHudElements() {}
}
