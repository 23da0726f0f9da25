// Stand-in for YACL's IntegerSliderControllerBuilder: a whole number picked on a slider, in steps.
package dev.isxander.yacl3.api.controller;

import java.util.function.Function;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import net.minecraft.network.chat.Component;

public final class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {

	private final Option<Integer> option;
	private int min = 0, max = 100, step = 1;
	private Function<Integer, Component> format = v -> Component.literal(Integer.toString(v));

	private IntegerSliderControllerBuilder(Option<Integer> option) {
		this.option = option;
	}

	public static IntegerSliderControllerBuilder create(Option<Integer> option) {
		return new IntegerSliderControllerBuilder(option);
	}

	public IntegerSliderControllerBuilder range(int min, int max) { this.min = min; this.max = max; return this; }

	public IntegerSliderControllerBuilder step(int step) { this.step = step; return this; }

	public IntegerSliderControllerBuilder formatValue(Function<Integer, Component> format) { this.format = format; return this; }

	public Controller<Integer> build() {
		return Controller.number(option, Controller.Kind.SLIDER, format, min, max, step, true);
	}
}
