// Stand-in for YACL's Option: a named value bound to the caller's getter and setter. The screen edits a pending
// value; applyValue() hands it to the binding.
package dev.isxander.yacl3.api;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import net.minecraft.network.chat.Component;

public interface Option<T> {

	Component name();

	OptionDescription description();

	/** An unavailable option is shown but cannot be changed. */
	boolean available();

	/** How the screen shows and edits the value; null for rows without a value widget. */
	Controller<T> controller();

	/** The value the screen shows: set by the screen, not yet saved. */
	T pendingValue();

	void requestSet(T value);

	/** Whether the pending value differs from the bound value. */
	boolean changed();

	/** Hands the pending value to the binding's setter when it changed; returns whether it did. */
	boolean applyValue();

	static <T> Builder<T> createBuilder() {
		return new Builder<>();
	}

	final class Builder<T> {
		private Component name = Component.literal("");
		private OptionDescription description = OptionDescription.EMPTY;
		private Supplier<T> getter;
		private Consumer<T> setter;
		private boolean available = true;
		private Function<Option<T>, ControllerBuilder<T>> controller;

		public Builder<T> name(Component name) { this.name = name; return this; }

		public Builder<T> description(OptionDescription description) { this.description = description; return this; }

		/** {@code get} and {@code set} read and write the setting; {@code def} (the reset value) goes unused: no reset here. */
		public Builder<T> binding(T def, Supplier<T> get, Consumer<T> set) {
			this.getter = get;
			this.setter = set;
			return this;
		}

		public Builder<T> available(boolean available) { this.available = available; return this; }

		public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
			this.controller = controller;
			return this;
		}

		public Option<T> build() {
			Objects.requireNonNull(getter, "option without binding");
			Objects.requireNonNull(controller, "option without controller");
			return new Bound<>(this);
		}
	}

	/** The plain option: a binding, a pending value and a controller. */
	final class Bound<T> implements Option<T> {
		private final Component name;
		private final OptionDescription description;
		private final Supplier<T> getter;
		private final Consumer<T> setter;
		private final boolean available;
		private final Controller<T> controller;
		private T pending;

		private Bound(Builder<T> b) {
			name = b.name;
			description = b.description;
			getter = b.getter;
			setter = b.setter;
			available = b.available;
			pending = getter.get();
			controller = b.controller.apply(this).build();
		}

		public Component name() { return name; }
		public OptionDescription description() { return description; }
		public boolean available() { return available; }
		public Controller<T> controller() { return controller; }
		public T pendingValue() { return pending; }

		public void requestSet(T value) {
			if (available) pending = Objects.requireNonNull(value);
		}

		public boolean changed() {
			return !Objects.equals(pending, getter.get());
		}

		public boolean applyValue() {
			if (!changed()) return false;
			setter.accept(pending);
			return true;
		}
	}
}
