// Stand-in for Minecraft's Screen: a titled full-window screen with widgets that get mouse and key input.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Keeps the widgets that init adds after each rebuild and hands input to them: a click goes to the
 * first widget that takes it, which gets focus and then the drags and release, while keys and
 * typed characters go to the focused widget.
 */
public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width, height;
	private final List<AbstractWidget> children = new ArrayList<>();
	private AbstractWidget focused;
	private boolean dragging;

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	/** Opens the screen at this GUI size (the game calls it when the screen is set or the window resized). */
	public final void init(int width, int height) {
		this.minecraft = Minecraft.getInstance();
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		rebuildWidgets();
	}

	protected void init() {}

	protected void rebuildWidgets() {
		children.clear();
		focused = null;
		init();
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		children.add(widget);
		return widget;
	}

	public void setFocused(AbstractWidget widget) {
		if (focused != null && focused != widget) focused.setFocused(false);
		focused = widget;
		if (widget != null) widget.setFocused(true);
	}

	/** Dims what lies behind the screen. */
	public void extractBackground(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
		ctx.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
	}

	/** Draws the widgets. */
	public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
		for (AbstractWidget w : List.copyOf(children)) w.extractRenderState(ctx, mouseX, mouseY, delta);
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
		for (AbstractWidget w : List.copyOf(children)) {
			if (w.mouseClicked(event, doubled)) {
				setFocused(w);
				dragging = event.button() == 0;
				return true;
			}
		}
		return false;
	}

	public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
		return dragging && focused != null && focused.mouseDragged(event, dx, dy);
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		dragging = false;
		return focused != null && focused.mouseReleased(event);
	}

	public boolean mouseScrolled(double mx, double my, double horizontal, double vertical) {
		for (AbstractWidget w : List.copyOf(children)) {
			if (w.isMouseOver(mx, my) && w.mouseScrolled(mx, my, horizontal, vertical)) return true;
		}
		return false;
	}

	public boolean keyPressed(KeyEvent event) {
		// Key 256 is GLFW's Escape; this stub handles no other key here, unlike Minecraft, whose
		// Screen also moves focus on Tab and the arrow keys.
		if (event.key() == 256 && shouldCloseOnEsc()) {
			onClose();
			return true;
		}
		return focused != null && focused.keyPressed(event);
	}

	public boolean charTyped(CharacterEvent event) {
		return focused != null && focused.charTyped(event);
	}

	public boolean shouldCloseOnEsc() {
		return true;
	}

	public boolean isPauseScreen() {
		return true;
	}

	/** Called when the screen is replaced or closed. */
	public void removed() {}

	public void onClose() {
		minecraft.setScreen(null);
	}

	/** Stand-in: the console's {@code screen} listing, the title then one line per widget. */
	public List<String> describe() {
		List<String> lines = new ArrayList<>();
		lines.add("Screen " + getClass().getName() + " \"" + title.getString() + "\" " + width + "x" + height);
		for (AbstractWidget w : children) lines.add("  " + w.describe());
		return lines;
	}
}
