// Stand-in for YACL's DoubleFieldControllerBuilder: a typed decimal number, kept within its range.
package dev.isxander.yacl3.api.controller;

import java.util.function.Function;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import net.minecraft.network.chat.Component;

public final class DoubleFieldControllerBuilder implements ControllerBuilder<Double> {

	private final Option<Double> option;
	private double min = -Double.MAX_VALUE, max = Double.MAX_VALUE;
	private Function<Double, Component> format = v -> Component.literal(Double.toString(v));

	private DoubleFieldControllerBuilder(Option<Double> option) {
		this.option = option;
	}

	public static DoubleFieldControllerBuilder create(Option<Double> option) {
		return new DoubleFieldControllerBuilder(option);
	}

	public DoubleFieldControllerBuilder range(double min, double max) { this.min = min; this.max = max; return this; }

	public DoubleFieldControllerBuilder formatValue(Function<Double, Component> format) { this.format = format; return this; }

	public Controller<Double> build() {
		return Controller.number(option, Controller.Kind.FIELD, format, min, max, 0, false);
	}
}
