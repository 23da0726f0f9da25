// Stand-in for YACL's ButtonOption: a row with a button that runs an action with the screen and itself.
package dev.isxander.yacl3.api;

import java.util.function.BiConsumer;

import dev.isxander.yacl3.gui.YACLScreen;

import net.minecraft.network.chat.Component;

public final class ButtonOption implements Option<BiConsumer<YACLScreen, ButtonOption>> {

	private final Component name;
	private final OptionDescription description;
	private final Component text;
	private final BiConsumer<YACLScreen, ButtonOption> action;

	private ButtonOption(Builder b) {
		name = b.name;
		description = b.description;
		text = b.text;
		action = b.action;
	}

	public static Builder createBuilder() {
		return new Builder();
	}

	public Component name() { return name; }
	public OptionDescription description() { return description; }
	/** The button's label. */
	public Component text() { return text; }
	public BiConsumer<YACLScreen, ButtonOption> action() { return action; }
	public boolean available() { return true; }
	/**
	 * Null in this stub, unlike YACL, where a button option has an action controller that draws
	 * its button.
	 */
	public Controller<BiConsumer<YACLScreen, ButtonOption>> controller() { return null; }
	public BiConsumer<YACLScreen, ButtonOption> pendingValue() { return action; }
	public void requestSet(BiConsumer<YACLScreen, ButtonOption> value) {}
	public boolean changed() { return false; }
	public boolean applyValue() { return false; }

	public static final class Builder {
		private Component name = Component.literal("");
		private OptionDescription description = OptionDescription.EMPTY;
		private Component text = Component.literal("");
		private BiConsumer<YACLScreen, ButtonOption> action = (screen, button) -> {};

		public Builder name(Component name) { this.name = name; return this; }
		public Builder description(OptionDescription description) { this.description = description; return this; }
		public Builder text(Component text) { this.text = text; return this; }
		public Builder action(BiConsumer<YACLScreen, ButtonOption> action) { this.action = action; return this; }

		public ButtonOption build() {
			return new ButtonOption(this);
		}
	}
}
