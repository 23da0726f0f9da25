// Stand-in for Minecraft's ToastManager: keeps the toasts, reports each as text and draws the showing ones top right.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class ToastManager {
	private final List<SystemToast> toasts = new ArrayList<>();

	public void addToast(SystemToast toast) {
		toasts.add(toast);
		updated(toast);
	}

	public SystemToast getToast(SystemToast.SystemToastId id) {
		for (SystemToast t : toasts) if (t.getToken() == id) return t;
		return null;
	}

	void updated(SystemToast toast) {
		Gui.output.accept("[TOAST] " + toast.getTitle().getString() + ": " + toast.getMessage().getString());
	}

	/** Stand-in: draws the toasts still showing, stacked down the top right. */
	public void extract(GuiGraphicsExtractor g, Font font) {
		long now = System.currentTimeMillis();
		int y = 0;
		for (SystemToast t : toasts) {
			if (!t.visibleAt(now)) continue;
			int x = g.guiWidth() - 160;
			g.fill(x, y, x + 160, y + 32, 0xE0202030);
			g.fill(x, y, x + 160, y + 1, 0xFF8080FF);
			g.text(font, t.getTitle(), x + 6, y + 7, 0xFFFFFF00, false);
			g.text(font, font.plainSubstrByWidth(t.getMessage().getString(), 150), x + 6, y + 18, -1, false);
			y += 32;
		}
	}
}
