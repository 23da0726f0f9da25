// Stand-in for YACL's EnumControllerBuilder: clicking moves to the next constant, after the last back to the first.
package dev.isxander.yacl3.api.controller;

import java.util.function.Function;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import net.minecraft.network.chat.Component;

public final class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {

	private final Option<E> option;
	private Class<E> type;
	private Function<E, Component> format = v -> Component.literal(v.name());

	private EnumControllerBuilder(Option<E> option) {
		this.option = option;
	}

	public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) {
		return new EnumControllerBuilder<>(option);
	}

	public EnumControllerBuilder<E> enumClass(Class<E> type) { this.type = type; return this; }

	public EnumControllerBuilder<E> formatValue(Function<E, Component> format) { this.format = format; return this; }

	public Controller<E> build() {
		// If enumClass was never called, this stub takes the constants from the pending value's
		// class; YACL's builder needs enumClass set.
		E[] all = (type != null ? type : option.pendingValue().getDeclaringClass()).getEnumConstants();
		return Controller.cycle(option, format, v -> all[(v.ordinal() + 1) % all.length]);
	}
}
