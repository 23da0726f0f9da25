// Stand-in for YACL's config screen: one scrolling column, a heading per category and group, a row per option
// with its name on the left and its value widget on the right, the hovered row's description at the bottom,
// then Save (every pending value to its binding, then the save action) and Done (back to the parent).
package dev.isxander.yacl3.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.LabelOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.utils.OptionUtils;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class YACLScreen extends Screen {

	private static final int ROW = 22, WIDGET_W = 150;

	public final YetAnotherConfigLib config;
	private final Screen parent;
	private final List<Row> rows = new ArrayList<>();
	private int left, right, top, bottom, total, scroll;

	/** A heading ({@code option} null), a label ({@code lines} set) or an option row, at {@code y} within the list. */
	private record Row(Option<?> option, Component text, OptionDescription description, List<String> lines, int y, int h) {}

	public YACLScreen(YetAnotherConfigLib config, Screen parent) {
		super(config.title());
		this.config = config;
		this.parent = parent;
	}

	@Override
	protected void init() {
		int w = Math.min(width - 20, 400);
		left = (width - w) / 2;
		right = left + w;
		top = 22;
		bottom = height - 56;
		rows.clear();
		total = 0;
		// Every category is stacked in this one list, unlike YACL, which gives each category its
		// own tab.
		for (ConfigCategory category : config.categories()) {
			row(null, category.name(), OptionDescription.EMPTY, null, 16);
			for (OptionGroup group : category.groups()) {
				if (!group.isRoot()) row(null, group.name(), group.description(), null, 16);
				for (Option<?> option : group.options()) {
					if (option instanceof LabelOption) {
						List<String> lines = wrap(option.name().getString(), w);
						row(option, option.name(), option.description(), lines, lines.size() * 10 + 4);
					} else {
						// Option rows get no reset button here, unlike YACL's option list, which
						// puts one beside each option.
						row(option, option.name(), option.description(), null, ROW);
					}
				}
			}
		}
		scroll = Math.clamp(scroll, 0, Math.max(0, total - (bottom - top)));
		for (Row r : rows)
			if (r.option != null && r.lines == null && shown(r))
				addRenderableWidget(widget(r.option, right - WIDGET_W, top + r.y - scroll + 1));
		addRenderableWidget(Button.builder(Component.translatable("yet_another_config_lib_v3.save"), b -> save())
				.bounds(width / 2 - 154, height - 26, 150, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
				.bounds(width / 2 + 4, height - 26, 150, 20).build());
	}

	private void row(Option<?> option, Component text, OptionDescription description, List<String> lines, int h) {
		rows.add(new Row(option, text, description, lines, total, h));
		total += h;
	}

	private boolean shown(Row r) {
		return r.y - scroll >= 0 && r.y - scroll + r.h <= bottom - top;
	}

	private <T> AbstractWidget widget(Option<T> option, int x, int y) {
		AbstractWidget widget;
		if (option instanceof ButtonOption b) {
			widget = new OptionButton<>(x, y, option, b::text, button -> b.action().accept(this, b), null);
		} else {
			Controller<T> c = option.controller();
			widget = switch (c.kind()) {
				case FIELD -> new Field<>(x, y, c);
				case SLIDER -> new OptionButton<>(x, y, option, () -> c.formatValue(option.pendingValue()), button -> {}, c);
				case CYCLE -> new OptionButton<>(x, y, option, () -> c.formatValue(option.pendingValue()),
						button -> option.requestSet(c.next(option.pendingValue())), null);
			};
		}
		widget.active = option.available();
		return widget;
	}

	/** Hands every pending value to its binding, then runs the config's save action. */
	private void save() {
		OptionUtils.forEachOptions(config, Option::applyValue);
		config.saveFunction().run();
		rebuildWidgets();
	}

	@Override
	public void onClose() {
		minecraft.setScreen(parent);
	}

	@Override
	public boolean mouseScrolled(double mx, double my, double horizontal, double vertical) {
		int was = scroll;
		scroll = Math.clamp(scroll - Math.round(vertical * ROW), 0, Math.max(0, total - (bottom - top)));
		if (scroll != was) rebuildWidgets();
		return true;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
		ctx.text(font, title, (width - font.width(title)) / 2, 8, -1);
		OptionDescription hovered = OptionDescription.EMPTY;
		for (Row r : rows) {
			if (!shown(r)) continue;
			int y = top + r.y - scroll;
			if (mouseX >= left && mouseX < right && mouseY >= y && mouseY < y + r.h) hovered = r.description;
			if (r.option == null) {
				ctx.text(font, r.text, left, y + 5, 0xFFFFD866);
				ctx.fill(left, y + 14, right, y + 15, 0x40FFFFFF);
			} else if (r.lines != null) {
				for (int i = 0; i < r.lines.size(); i++)
					ctx.text(font, font.plainSubstrByWidth(r.lines.get(i), right - left), left, y + 2 + i * 10, 0xFFC8C8C8);
			} else {
				String name = font.plainSubstrByWidth(r.text.getString(), right - left - WIDGET_W - 8);
				ctx.text(font, name, left, y + 7, r.option.available() ? -1 : 0xFF808080);
			}
		}
		if (total > bottom - top) {
			int h = bottom - top, bar = Math.max(10, h * h / total), at = top + (h - bar) * scroll / (total - h);
			ctx.fill(right + 4, at, right + 6, at + bar, 0x80FFFFFF);
		}
		StringBuilder text = new StringBuilder();
		for (Component line : hovered.text()) text.append(text.isEmpty() ? "" : " ").append(line.getString());
		List<String> lines = wrap(text.toString(), right - left);
		// At most two lines of the hovered description show under the list here, where YACL gives
		// the description its own panel beside the list.
		for (int i = 0; i < Math.min(2, lines.size()); i++)
			ctx.text(font, font.plainSubstrByWidth(lines.get(i), right - left), left, bottom + 6 + i * 10, 0xFFA0A0A0);
		super.extractRenderState(ctx, mouseX, mouseY, delta);
	}

	/** Splits text at spaces into lines no wider than {@code w} (a longer single word keeps its own line). */
	private List<String> wrap(String text, int w) {
		List<String> lines = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		for (String word : text.split(" ")) {
			if (!line.isEmpty() && font.width(line + " " + word) > w) {
				lines.add(line.toString());
				line.setLength(0);
			}
			line.append(line.isEmpty() ? "" : " ").append(word);
		}
		if (!line.isEmpty()) lines.add(line.toString());
		return lines;
	}

	/** A cycling value, a slider (click or drag along it) or a button option's button; its message is the option's name. */
	private final class OptionButton<T> extends Button {
		private final Option<T> option;
		private final Supplier<Component> face;
		private final Controller<T> slider;

		OptionButton(int x, int y, Option<T> option, Supplier<Component> face, OnPress press, Controller<T> slider) {
			super(x, y, WIDGET_W, 20, option.name(), press, DEFAULT_NARRATION);
			this.option = option;
			this.face = face;
			this.slider = slider;
		}

		@Override
		public void onClick(MouseButtonEvent event, boolean doubled) {
			if (slider == null) onPress();
			else slide(event.x());
		}

		@Override
		public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
			if (slider == null || !active) return false;
			slide(event.x());
			return true;
		}

		private void slide(double mouseX) {
			option.requestSet(slider.at((mouseX - getX() - 4) / (width - 8.0)));
		}

		@Override
		protected void extractContents(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
			int x = getX(), y = getY(), plate = !active ? 0xFF2A2A2A : isHoveredOrFocused() ? 0xFF7A7A9A : 0xFF5A5A5A;
			if (slider == null) {
				ctx.fill(x, y, x + width, y + height, plate);
			} else {
				int hx = x + (int) Math.round(slider.fraction(option.pendingValue()) * (width - 8));
				ctx.fill(x, y, x + width, y + height, 0xFF202020);
				ctx.fill(hx, y, hx + 8, y + height, plate);
			}
			ctx.fill(x, y + height - 1, x + width, y + height, 0xFF000000);
			Component text = face.get();
			ctx.text(font, text, x + (width - font.width(text)) / 2, y + 6, active ? -1 : 0xFFA0A0A0);
		}

		@Override
		public String describe() {
			return super.describe() + " value \"" + face.get().getString() + "\"";
		}
	}

	/**
	 * A number field: each edit that reads as a number sets the pending value (kept within range); the formatted
	 * value shows to its left while it differs from the text, and leaving the field rewrites the text to it.
	 */
	private final class Field<T> extends EditBox {
		private final Controller<T> c;

		Field(int x, int y, Controller<T> c) {
			super(YACLScreen.this.font, x, y, WIDGET_W, 20, c.option().name());
			this.c = c;
			setValue(c.text(c.option().pendingValue()));
		}

		@Override
		public boolean charTyped(CharacterEvent event) {
			return push(super.charTyped(event));
		}

		@Override
		public boolean keyPressed(KeyEvent event) {
			return push(super.keyPressed(event));
		}

		private boolean push(boolean edited) {
			T value = c.parse(getValue());
			if (edited && value != null) c.option().requestSet(value);
			return edited;
		}

		@Override
		public void setFocused(boolean focused) {
			super.setFocused(focused);
			if (!focused) setValue(c.text(c.option().pendingValue()));
		}

		@Override
		protected void extractContents(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
			super.extractContents(ctx, mouseX, mouseY, delta);
			String shown = c.formatValue(c.option().pendingValue()).getString();
			var font = YACLScreen.this.font;
			if (!shown.equals(getValue())) ctx.text(font, shown, getX() - 6 - font.width(shown), getY() + 6, 0xFFA0A0A0);
		}
	}
}
