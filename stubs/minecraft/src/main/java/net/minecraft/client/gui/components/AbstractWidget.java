// Stand-in for Minecraft's AbstractWidget: a box on a screen with a label, focus, hover, active and visible state.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class AbstractWidget {
	protected int width, height;
	/**
	 * x and y are final here, while Minecraft's widgets can be moved with setX and setY.
	 */
	private final int x, y;
	private final Component message;
	private boolean focused;
	protected boolean isHovered;
	public boolean active = true;
	public boolean visible = true;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	/** Draws the widget's face; called each frame while it is visible. */
	protected abstract void extractContents(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta);

	public final void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
		if (!visible) return;
		isHovered = isMouseOver(mouseX, mouseY);
		extractContents(ctx, mouseX, mouseY, delta);
	}

	public boolean isMouseOver(double mx, double my) {
		return visible && mx >= x && my >= y && mx < x + width && my < y + height;
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
		// Unlike Minecraft, no click sound plays before onClick.
		if (!active || !isMouseOver(event.x(), event.y()) || event.button() != 0) return false;
		onClick(event, doubled);
		return true;
	}

	public void onClick(MouseButtonEvent event, boolean doubled) {}

	public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
		return false;
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		return false;
	}

	public boolean mouseScrolled(double mx, double my, double horizontal, double vertical) {
		return false;
	}

	public boolean keyPressed(KeyEvent event) {
		return false;
	}

	public boolean charTyped(CharacterEvent event) {
		return false;
	}

	protected MutableComponent createNarrationMessage() {
		return message.copy();
	}

	/** Stand-in: one line for the console's {@code screen} listing. */
	public String describe() {
		return getClass().getSimpleName() + " \"" + message.getString() + "\" at " + x + "," + y + " " + width + "x" + height
				+ (active ? "" : " inactive") + (visible ? "" : " hidden") + (focused ? " focused" : "");
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Component getMessage() {
		return message;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public boolean isHoveredOrFocused() {
		return isHovered || focused;
	}
}
