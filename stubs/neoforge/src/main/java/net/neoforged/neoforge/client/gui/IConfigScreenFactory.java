/** Stand-in for NeoForge's IConfigScreenFactory: a mod's config screen, opened from the mod list over a parent screen. */
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

@FunctionalInterface
public interface IConfigScreenFactory {
	Screen createScreen(ModContainer container, Screen parent);
}
