// Stand-in for YACL's OptionDescription: the lines of text shown for the option under the pointer.
package dev.isxander.yacl3.api;

import java.util.List;

import net.minecraft.network.chat.Component;

public record OptionDescription(List<Component> text) {

	public static final OptionDescription EMPTY = new OptionDescription(List.of());

	public static OptionDescription of(Component... text) {
		return new OptionDescription(List.of(text));
	}
}
