// Stand-in for Minecraft's Button: a labelled plate that runs its action when clicked or on Enter/Space.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
	public static final CreateNarration DEFAULT_NARRATION = Supplier::get;
	protected final OnPress onPress;
	protected final CreateNarration createNarration;

	protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
		super(x, y, width, height, message);
		this.onPress = onPress;
		this.createNarration = createNarration;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	public void onPress() {
		onPress.onPress(this);
	}

	@Override
	public void onClick(MouseButtonEvent event, boolean doubled) {
		onPress();
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// These are the GLFW codes for Enter (257), Space (32) and keypad Enter (335); unlike
		// Minecraft, a hidden button still presses and no click sound plays.
		if (!active || event.key() != 257 && event.key() != 32 && event.key() != 335) return false;
		onPress();
		return true;
	}

	@Override
	protected void extractContents(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
		int x = getX(), y = getY();
		ctx.fill(x, y, x + width, y + height, !active ? 0xFF2A2A2A : isHoveredOrFocused() ? 0xFF7A7A9A : 0xFF5A5A5A);
		ctx.fill(x, y + height - 1, x + width, y + height, 0xFF000000);
		if (isHoveredOrFocused() && active) {
			ctx.fill(x, y, x + width, y + 1, -1);
			ctx.fill(x, y, x + 1, y + height, -1);
		}
		var font = Minecraft.getInstance().font;
		ctx.text(font, getMessage(), x + (width - font.width(getMessage())) / 2, y + (height - 8) / 2, active ? -1 : 0xFFA0A0A0);
	}

	@Override
	protected MutableComponent createNarrationMessage() {
		return createNarration.createNarrationMessage(super::createNarrationMessage);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public interface CreateNarration {
		MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultMessage);
	}

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x, y, width = 150, height = 20;

		Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder bounds(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public Button build() {
			// The builder always gives DEFAULT_NARRATION, unlike Minecraft's, where
			// createNarration can set another.
			return new Button(x, y, width, height, message, onPress, DEFAULT_NARRATION);
		}
	}
}
