// Stand-in for Minecraft's Style: colour, formats, click and hover of a component; null parts inherit.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Boolean bold, Boolean italic, Boolean strikethrough, ClickEvent clickEvent,
		HoverEvent hoverEvent) {
	public static final Style EMPTY = new Style(null, null, null, null, null, null);

	public TextColor getColor() {
		return color;
	}

	public ClickEvent getClickEvent() {
		return clickEvent;
	}

	public Style withColor(ChatFormatting f) {
		return f == null ? new Style(null, bold, italic, strikethrough, clickEvent, hoverEvent) : applyFormat(f);
	}

	public Style withClickEvent(ClickEvent e) {
		return new Style(color, bold, italic, strikethrough, e, hoverEvent);
	}

	public Style withHoverEvent(HoverEvent e) {
		return new Style(color, bold, italic, strikethrough, clickEvent, e);
	}

	public Style applyFormat(ChatFormatting f) {
		return switch (f) {
			case BOLD -> new Style(color, true, italic, strikethrough, clickEvent, hoverEvent);
			case ITALIC -> new Style(color, bold, true, strikethrough, clickEvent, hoverEvent);
			case STRIKETHROUGH -> new Style(color, bold, italic, true, clickEvent, hoverEvent);
			default -> new Style(new TextColor(f.getColor()), bold, italic, strikethrough, clickEvent, hoverEvent);
		};
	}

	/** This style with every unset part taken from {@code parent}. */
	public Style applyTo(Style parent) {
		return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
				italic != null ? italic : parent.italic, strikethrough != null ? strikethrough : parent.strikethrough,
				clickEvent != null ? clickEvent : parent.clickEvent, hoverEvent != null ? hoverEvent : parent.hoverEvent);
	}
}
