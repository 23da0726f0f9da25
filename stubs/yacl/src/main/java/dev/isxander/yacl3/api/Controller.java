// Stand-in for YACL's Controller: how the screen shows and edits one option's value. A CYCLE value moves to the
// next one on each click (tick box, enum); a FIELD takes typed numbers; a SLIDER picks a number by where it is
// clicked. Numbers are kept within [min, max] and snapped to the step when there is one.
package dev.isxander.yacl3.api;

import java.math.BigDecimal;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public final class Controller<T> {

	public enum Kind { CYCLE, FIELD, SLIDER }

	private final Option<T> option;
	private final Kind kind;
	private final Function<T, Component> format;
	private final UnaryOperator<T> next;
	private final double min, max, step;
	private final boolean integer;

	private Controller(Option<T> option, Kind kind, Function<T, Component> format, UnaryOperator<T> next,
			double min, double max, double step, boolean integer) {
		this.option = option;
		this.kind = kind;
		this.format = format;
		this.next = next;
		this.min = min;
		this.max = max;
		this.step = step;
		this.integer = integer;
	}

	public static <T> Controller<T> cycle(Option<T> option, Function<T, Component> format, UnaryOperator<T> next) {
		return new Controller<>(option, Kind.CYCLE, format, next, 0, 0, 0, false);
	}

	/** A number controller; T is Integer when {@code integer}, else Double. */
	public static <T extends Number> Controller<T> number(Option<T> option, Kind kind, Function<T, Component> format,
			double min, double max, double step, boolean integer) {
		return new Controller<>(option, kind, format, null, min, max, step, integer);
	}

	public Option<T> option() { return option; }
	public Kind kind() { return kind; }

	public Component formatValue(T value) {
		return format.apply(value);
	}

	/** The value after {@code value} in a CYCLE. */
	public T next(T value) {
		return next.apply(value);
	}

	/** A number as typed in a FIELD. */
	public String text(T value) {
		double d = ((Number) value).doubleValue();
		return integer ? Long.toString(Math.round(d)) : BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	/** Typed text as a value within range, or null when it is not a number. */
	public T parse(String text) {
		try {
			double d = Double.parseDouble(text.trim());
			return Double.isFinite(d) ? fit(d) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Where a SLIDER value sits between min (0) and max (1). */
	public double fraction(T value) {
		return max > min ? (((Number) value).doubleValue() - min) / (max - min) : 0;
	}

	/** The SLIDER value at {@code fraction} of the way from min to max. */
	public T at(double fraction) {
		return fit(min + Math.clamp(fraction, 0, 1) * (max - min));
	}

	@SuppressWarnings("unchecked")
	private T fit(double d) {
		if (step > 0) d = min + Math.round((d - min) / step) * step;
		d = Math.clamp(d, min, max);
		return (T) (integer ? (Object) (int) Math.round(d) : (Object) d);
	}
}
