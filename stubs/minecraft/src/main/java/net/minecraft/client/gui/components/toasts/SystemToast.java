// Stand-in for Minecraft's SystemToast: a title and message popup, one per id (a new one with the same id updates it).
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
	private final SystemToastId id;
	private Component title;
	private Component message;
	private long shownAt = System.currentTimeMillis();

	public SystemToast(SystemToastId id, Component title, Component message) {
		this.id = id;
		this.title = title;
		this.message = message;
	}

	public static void addOrUpdate(ToastManager manager, SystemToastId id, Component title, Component message) {
		SystemToast shown = manager.getToast(id);
		if (shown == null) {
			manager.addToast(new SystemToast(id, title, message));
		} else {
			shown.title = title;
			shown.message = message;
			shown.shownAt = System.currentTimeMillis();
			manager.updated(shown);
		}
	}

	public SystemToastId getToken() {
		return id;
	}

	public Component getTitle() {
		return title;
	}

	public Component getMessage() {
		return message;
	}

	/** Whether it is still on screen at {@code now} (ms). */
	public boolean visibleAt(long now) {
		return now - shownAt < id.displayTime;
	}

	/** The kind of a system toast and how long it shows. */
	public static class SystemToastId {
		final long displayTime;

		public SystemToastId(long displayTime) {
			this.displayTime = displayTime;
		}
	}
}
