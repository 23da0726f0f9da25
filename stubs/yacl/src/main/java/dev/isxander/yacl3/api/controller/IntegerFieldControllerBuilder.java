// Stand-in for YACL's IntegerFieldControllerBuilder: a typed whole number, kept within its range.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import net.minecraft.network.chat.Component;

public final class IntegerFieldControllerBuilder implements ControllerBuilder<Integer> {

	private final Option<Integer> option;
	private int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE;

	private IntegerFieldControllerBuilder(Option<Integer> option) {
		this.option = option;
	}

	public static IntegerFieldControllerBuilder create(Option<Integer> option) {
		return new IntegerFieldControllerBuilder(option);
	}

	public IntegerFieldControllerBuilder range(int min, int max) { this.min = min; this.max = max; return this; }

	public Controller<Integer> build() {
		// This stub always formats with Integer.toString; YACL's builder also offers formatValue
		// for a custom format.
		return Controller.number(option, Controller.Kind.FIELD, v -> Component.literal(Integer.toString(v)), min, max, 1, true);
	}
}
