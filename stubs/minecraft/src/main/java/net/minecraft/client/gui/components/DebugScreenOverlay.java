// Stand-in for Minecraft's DebugScreenOverlay: the F3 screen, open or not, and its groups of lines.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.debug.DebugEntrySystemSpecs;
import net.minecraft.resources.Identifier;

public class DebugScreenOverlay {
	private final DebugEntrySystemSpecs systemSpecs = new DebugEntrySystemSpecs();
	private boolean shown;

	public boolean showDebugScreen() {
		return shown;
	}

	public void toggleOverlay() {
		shown = !shown;
	}

	/** Stand-in: asks each entry for its lines now; group id to lines, in order (the console's {@code f3}). */
	public Map<Identifier, List<String>> collectGroups() {
		Map<Identifier, List<String>> groups = new LinkedHashMap<>();
		systemSpecs.display((group, lines) -> groups.computeIfAbsent(group, g -> new ArrayList<>()).addAll(lines));
		return groups;
	}

	/** Stand-in: draws the lines down the left side. */
	public void extract(GuiGraphicsExtractor g, Font font) {
		int y = 2;
		for (List<String> lines : collectGroups().values()) {
			for (String line : lines) {
				g.fill(1, y - 1, 3 + font.width(line), y + 8, 0x90505050);
				g.text(font, line, 2, y, 0xFFE0E0E0, false);
				y += 9;
			}
			y += 9;
		}
	}
}
