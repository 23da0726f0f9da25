/** Stand-in for NeoForge's VanillaGuiLayers: the ids of the game's own HUD layers. */
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.main.GameHooks;
import net.minecraft.resources.Identifier;

/**
 * Holds only twelve of NeoForge's vanilla layer ids; others, such as CHAT or TAB_LIST, are absent
 * here.
 */
public final class VanillaGuiLayers {
	public static final Identifier HOTBAR = GameHooks.HOTBAR;
	public static final Identifier PLAYER_HEALTH = GameHooks.HEALTH;
	public static final Identifier FOOD_LEVEL = GameHooks.FOOD;
	public static final Identifier AIR_LEVEL = GameHooks.AIR;
	public static final Identifier ARMOR_LEVEL = GameHooks.ARMOR;
	public static final Identifier VEHICLE_HEALTH = GameHooks.MOUNT_HEALTH;
	public static final Identifier EXPERIENCE_LEVEL = GameHooks.EXPERIENCE;
	public static final Identifier SELECTED_ITEM_NAME = GameHooks.HELD_ITEM_NAME;
	public static final Identifier CONTEXTUAL_INFO_BAR_BACKGROUND = GameHooks.INFO_BAR_BACKGROUND;
	public static final Identifier CONTEXTUAL_INFO_BAR = GameHooks.INFO_BAR;
	public static final Identifier CROSSHAIR = GameHooks.CROSSHAIR;
	public static final Identifier OVERLAY_MESSAGE = GameHooks.OVERLAY_MESSAGE;

	private VanillaGuiLayers() {}
}
