// Stand-in for YACL's TickBoxControllerBuilder: an on/off value that flips when clicked.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import net.minecraft.network.chat.Component;

public final class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {

	private final Option<Boolean> option;

	private TickBoxControllerBuilder(Option<Boolean> option) {
		this.option = option;
	}

	public static TickBoxControllerBuilder create(Option<Boolean> option) {
		return new TickBoxControllerBuilder(option);
	}

	public Controller<Boolean> build() {
		// Shown as on/off text here, where YACL draws a tick box.
		return Controller.cycle(option,
				v -> Component.translatable(v ? "yet_another_config_lib_v3.on" : "yet_another_config_lib_v3.off"),
				v -> !v);
	}
}
