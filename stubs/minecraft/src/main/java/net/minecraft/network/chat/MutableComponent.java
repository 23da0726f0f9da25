// Stand-in for Minecraft's MutableComponent: a literal or translatable component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String literal) {
		return append(Component.literal(literal));
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		for (ChatFormatting f : formats) style = style.applyFormat(f);
		return this;
	}

	public MutableComponent withStyle(UnaryOperator<Style> change) {
		style = change.apply(style);
		return this;
	}

	@Override
	public Style getStyle() {
		return style;
	}

	@Override
	public MutableComponent copy() {
		MutableComponent c = new MutableComponent(text, key, args);
		c.style = style;
		c.siblings.addAll(siblings);
		return c;
	}

	@Override
	public void visit(Style parent, BiConsumer<Style, String> out) {
		Style s = style.applyTo(parent);
		if (text != null) {
			if (!text.isEmpty()) out.accept(s, text);
		} else {
			translate(s, out);
		}
		for (Component c : siblings) c.visit(s, out);
	}

	/** Splits the translation around %s / %n$s, handing arguments over in their own styles. */
	private void translate(Style s, BiConsumer<Style, String> out) {
		String format = Language.getInstance().getOrDefault(key);
		StringBuilder lit = new StringBuilder();
		int next = 0;
		for (int i = 0; i < format.length(); i++) {
			char ch = format.charAt(i);
			if (ch != '%' || i + 1 >= format.length()) {
				lit.append(ch);
				continue;
			}
			int j = i + 1;
			while (j < format.length() && Character.isDigit(format.charAt(j))) j++;
			char t = j < format.length() ? format.charAt(j) : 0;
			if (format.charAt(i + 1) == '%') {
				lit.append('%');
				i++;
			} else if (t == 's' && j == i + 1 || t == '$' && j > i + 1 && j + 1 < format.length() && format.charAt(j + 1) == 's') {
				int index = t == 's' ? next++ : Integer.parseInt(format.substring(i + 1, j)) - 1;
				if (!lit.isEmpty()) out.accept(s, lit.toString());
				lit.setLength(0);
				// An argument index with nothing behind it gives the text null here; Minecraft
				// instead shows the whole translation unformatted.
				Object arg = args != null && index >= 0 && index < args.length ? args[index] : null;
				if (arg instanceof Component c) c.visit(s, out);
				else out.accept(s, String.valueOf(arg));
				i = t == 's' ? j : j + 1;
			} else {
				// Other placeholders such as %d stay as plain text here; Minecraft takes them as a
				// format error and shows the raw translation.
				lit.append(ch);
			}
		}
		if (!lit.isEmpty()) out.accept(s, lit.toString());
	}

	@Override
	public String toString() {
		return getString();
	}
}
