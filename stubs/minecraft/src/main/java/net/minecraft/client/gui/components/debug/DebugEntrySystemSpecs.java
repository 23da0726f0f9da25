// Stand-in for Minecraft's DebugEntrySystemSpecs: the system lines of the debug screen (Java, memory, CPU, Display).
package net.minecraft.client.gui.components.debug;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public class DebugEntrySystemSpecs {
	private static final Identifier GROUP = Identifier.withDefaultNamespace("system");

	public void display(DebugScreenDisplayer displayer) {
		Runtime rt = Runtime.getRuntime();
		long used = (rt.totalMemory() - rt.freeMemory()) >> 20, max = rt.maxMemory() >> 20;
		var window = Minecraft.getInstance().getWindow();
		List<String> lines = new ArrayList<>();
		lines.add("Java: " + System.getProperty("java.version"));
		lines.add("Mem: " + used * 100 / Math.max(1, max) + "% " + used + "/" + max + "MB");
		lines.add("CPU: " + rt.availableProcessors() + "x " + System.getProperty("os.arch"));
		// Minecraft names the GPU here; this stub writes a fixed label instead.
		lines.add("Display: " + window.getWidth() + "x" + window.getHeight() + " (stand-in GPU)");
		displayer.addToGroup(GROUP, lines);
	}
}
