// Stand-in for Minecraft's DebugScreenDisplayer: where debug entries hand their groups of lines.
package net.minecraft.client.gui.components.debug;

import java.util.Collection;

import net.minecraft.resources.Identifier;

public interface DebugScreenDisplayer {
	void addToGroup(Identifier group, Collection<String> lines);
}
