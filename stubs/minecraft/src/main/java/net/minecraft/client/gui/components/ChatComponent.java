// Stand-in for Minecraft's ChatComponent: keeps the chat lines and reports each new one as text.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class ChatComponent {
	private final List<Component> messages = new ArrayList<>();

	public void addMessage(Component message) {
		messages.add(message);
		Gui.output.accept("[CHAT] " + describe(message));
	}

	public List<Component> getMessages() {
		return messages;
	}

	/** The last {@code n} lines, oldest first. */
	public List<Component> recent(int n) {
		return List.copyOf(messages.subList(Math.max(0, messages.size() - n), messages.size()));
	}

	/**
	 * Stand-in: the line as plain text, every clickable part followed by what it does:
	 * {@code {run /cmd}}, {@code {suggest /cmd}} or {@code {open URL}}.
	 */
	public static String describe(Component message) {
		StringBuilder sb = new StringBuilder();
		ClickEvent[] open = {null};
		message.visit(Style.EMPTY, (style, text) -> {
			if (style.getClickEvent() != open[0]) {
				close(sb, open[0]);
				open[0] = style.getClickEvent();
			}
			sb.append(text);
		});
		close(sb, open[0]);
		return sb.toString();
	}

	private static void close(StringBuilder sb, ClickEvent click) {
		switch (click) {
			case ClickEvent.RunCommand c -> sb.append(" {run ").append(c.command()).append('}');
			case ClickEvent.SuggestCommand c -> sb.append(" {suggest ").append(c.command()).append('}');
			case ClickEvent.OpenUrl c -> sb.append(" {open ").append(c.uri()).append('}');
			case null -> {}
		}
	}
}
