// Stand-in for Minecraft's EditBox: a one-line text field with a cursor, typing and editing keys.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int cursor;
	/**
	 * Minecraft's limit defaults to 32 and can be changed; this stub fixes it at 256.
	 */
	private final int maxLength = 256;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
		cursor = this.value.length();
	}

	@Override
	public void onClick(MouseButtonEvent event, boolean doubled) {
		cursor = Math.clamp((int) ((event.x() - getX() - 4) / Font.CHAR_WIDTH), 0, value.length());
	}

	@Override
	public boolean charTyped(CharacterEvent event) {
		if (!active || value.length() >= maxLength || Character.isISOControl(event.codepoint())) return false;
		String typed = Character.toString(event.codepoint());
		int at = cursor;
		setValue(value.substring(0, at) + typed + value.substring(at));
		cursor = at + typed.length();
		return true;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		if (!active) return false;
		int at = cursor;
		// These are the GLFW codes for Backspace (259), Delete (261), left and right (263, 262),
		// Home (268) and End (269); unlike Minecraft's box, there is no selection, copy or paste.
		switch (event.key()) {
			case 259 -> { // backspace
				if (at > 0) setValue(value.substring(0, at - 1) + value.substring(at));
				cursor = Math.max(0, at - 1);
			}
			case 261 -> { // delete
				if (at < value.length()) setValue(value.substring(0, at) + value.substring(at + 1));
				cursor = at;
			}
			case 263 -> cursor = Math.max(0, at - 1);
			case 262 -> cursor = Math.min(value.length(), at + 1);
			case 268 -> cursor = 0;
			case 269 -> cursor = value.length();
			default -> {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void extractContents(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
		int x = getX(), y = getY();
		ctx.fill(x, y, x + width, y + height, isFocused() ? -1 : 0xFFA0A0A0);
		ctx.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
		int ty = y + (height - 8) / 2;
		ctx.text(font, font.plainSubstrByWidth(value, width - 8), x + 4, ty, active ? 0xFFE0E0E0 : 0xFF707070);
		if (isFocused()) ctx.fill(x + 4 + cursor * Font.CHAR_WIDTH, ty - 1, x + 5 + cursor * Font.CHAR_WIDTH, ty + 9, 0xFFD0D0D0);
	}

	@Override
	public String describe() {
		return super.describe() + " value \"" + value + "\"";
	}
}
