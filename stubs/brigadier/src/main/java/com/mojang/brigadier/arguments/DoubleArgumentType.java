// Stand-in for Brigadier's DoubleArgumentType: parses a decimal number and checks it is within [min, max].
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's DoubleArgumentType: a decimal number (digits, '.', '-') within [min, max]. */
public final class DoubleArgumentType implements ArgumentType<Double> {
	private final double min, max;

	private DoubleArgumentType(double min, double max) {
		this.min = min;
		this.max = max;
	}

	public static DoubleArgumentType doubleArg(double min, double max) {
		return new DoubleArgumentType(min, max);
	}

	public static double getDouble(CommandContext<?> context, String name) {
		return context.getArgument(name, Double.class);
	}

	@Override
	public Double parse(String word) throws CommandSyntaxException {
		double value;
		try {
			if (!word.matches("-?[0-9]*\\.?[0-9]+")) throw new NumberFormatException();
			value = Double.parseDouble(word);
		} catch (NumberFormatException e) {
			throw new CommandSyntaxException("Invalid double '" + word + "'");
		}
		if (value < min) throw new CommandSyntaxException("Double must not be less than " + min + ", found " + word);
		if (value > max) throw new CommandSyntaxException("Double must not be more than " + max + ", found " + word);
		return value;
	}
}
