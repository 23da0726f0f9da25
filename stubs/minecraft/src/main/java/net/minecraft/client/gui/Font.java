// Stand-in for Minecraft's Font: fixed 6 px per character, line height 9.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
	public static final int CHAR_WIDTH = 6;
	public final int lineHeight = 9;

	public int width(String text) {
		return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
	}

	public int width(FormattedText text) {
		return width(text.getString());
	}

	/** The longest start of {@code text} that fits in {@code width} pixels. */
	public String plainSubstrByWidth(String text, int width) {
		int n = Math.clamp(width / CHAR_WIDTH, 0, text.codePointCount(0, text.length()));
		return text.substring(0, text.offsetByCodePoints(0, n));
	}
}
