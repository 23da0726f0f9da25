// Stand-in for YACL's LabelOption: a row of text, nothing to edit.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

public final class LabelOption implements Option<Component> {

	private final Component label;

	private LabelOption(Component label) {
		this.label = label;
	}

	public static LabelOption create(Component label) {
		return new LabelOption(label);
	}

	/**
	 * Null controller here, unlike YACL, whose label option has a label controller.
	 */
	public Component name() { return label; }
	public OptionDescription description() { return OptionDescription.EMPTY; }
	public boolean available() { return true; }
	public Controller<Component> controller() { return null; }
	public Component pendingValue() { return label; }
	public void requestSet(Component value) {}
	public boolean changed() { return false; }
	public boolean applyValue() { return false; }
}
