// Stand-in for Minecraft's Component: a styled text tree (literal or translatable, with siblings).
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface Component extends FormattedText {
	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, null);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}

	static MutableComponent empty() {
		return literal("");
	}

	Style getStyle();

	MutableComponent copy();

	/** Stand-in: hands each run of text with its effective style (inherited from {@code parent}) to {@code out}. */
	void visit(Style parent, BiConsumer<Style, String> out);

	/** The text in drawing order; the stand-in's font draws components directly. */
	default Component getVisualOrderText() {
		return this;
	}

	@Override
	default String getString() {
		StringBuilder sb = new StringBuilder();
		visit(Style.EMPTY, (style, text) -> sb.append(text));
		return sb.toString();
	}
}
