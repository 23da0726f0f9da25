package com.evvevo.mixin;

import com.evvevo.client.render.WorldResolution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.gui.components.debug.DebugEntrySystemSpecs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Adds the active world's resolution to the system-specs debug panel.
 *
 * The lines arrive as one collection handed to addToGroup, so ours is slotted
 * right after the "Display:" line, or appended when there is none.
 * require = 0 keeps a missed target from failing the mixin.
 */
@Mixin(DebugEntrySystemSpecs.class)
public abstract class DebugEntrySystemSpecsMixin {

	@ModifyArg(
			method = "display",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/gui/components/debug/DebugScreenDisplayer;addToGroup(Lnet/minecraft/resources/Identifier;Ljava/util/Collection;)V"),
			index = 1,
			require = 0)
	private Collection<String> evvevo$worldLine(Collection<String> lines) {
		String world = WorldResolution.debugLine();
		// A null line means there is nothing to show, so the original collection is passed on
		// unchanged.
		if (world == null) return lines;

		// Copies into a new list so the incoming collection is never modified; the extra slot
		// holds the world line.
		List<String> out = new ArrayList<>(lines.size() + 1);
		boolean added = false;
		for (String line : lines) {
			out.add(line);
			// Only the first "Display:" line gets the world line after it, e.g. [CPU, Display: X,
			// GPU] becomes [CPU, Display: X, world, GPU].
			if (!added && line.startsWith("Display:")) {
				out.add(world);
				added = true;
			}
		}
		if (!added) out.add(world); // no Display line present: append
		return out;
	}
}
