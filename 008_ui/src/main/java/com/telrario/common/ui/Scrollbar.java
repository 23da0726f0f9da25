package com.telrario.common.ui;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * A draggable vertical scrollbar for a row list. It keeps the scroll position and computes where to draw and where
 * a drag lands, but never owns the rows.
 *
 * <p>The caller passes <em>total rows</em> and <em>how many fit</em>, so the bar follows the list's real size.</p>
 */
public final class Scrollbar {

    /** The press target is wider than the bar, so the 3px sliver is hittable. */
    private static final int GRAB_SLOP = 3;

    private int x, y, h;
    private int total, visible;
    /**
     * Kept within 0..max() by clamp after every change.
     */
    private int position;            // first row showing
    private boolean dragging;
    private double grabOffset;       // pixels from the thumb's top to the pointer, so it doesn't jump under the cursor

    /** Where the strip sits. The bar, {@link Theme#BAR_W} wide, ends one pixel inside {@code right}. */
    public void setGeometry(int right, int y, int h) {
        // With BAR_W 3 the bar covers right - 4 up to right - 1.
        this.x = right - Theme.BAR_W - 1;
        this.y = y;
        this.h = h;
    }

    /** The list's size and how many rows fit. */
    public void setContent(int total, int visible) {
        this.total = Math.max(0, total);
        this.visible = Math.max(1, visible);
        clamp();
    }

    public int position() {
        return position;
    }

    public void setPosition(int p) {
        position = p;
        clamp();
    }

    /** The furthest the list can scroll; zero means everything fits and there is no thumb. */
    public int max() {
        return Math.max(0, total - visible);
    }

    public boolean active() {
        return total > visible;
    }

    // ---------------- input ----------------

    public boolean scrollBy(int units) {
        int before = position;
        position += units;
        clamp();
        return position != before;
    }

    /** Scrolls {@code step} rows against the wheel direction; returns whether the position moved. */
    public boolean wheel(double verticalAmount, int step) {
        if (verticalAmount == 0) {
            return false;
        }
        // Only the sign counts. A positive amount scrolls toward the top, and any magnitude moves
        // exactly step rows.
        return scrollBy((int) -Math.signum(verticalAmount) * step);
    }

    /** Bring a row range into view. */
    public void reveal(int first, int count) {
        // Scrolls the least needed. With position 0 and 5 rows visible, reveal(7, 1) sets position
        // 3, so row 7 is last in view.
        if (first < position) {
            position = first;
        } else if (first + count > position + visible) {
            position = first + count - visible;
        }
        clamp();
    }

    public boolean isOn(double mx, double my) {
        return active() && mx >= x - GRAB_SLOP && mx < x + Theme.BAR_W + 1
                && my >= y && my < y + h;
    }

    /** Grab the thumb, or jump it to the click. Returns whether this scrollbar took the click at all. */
    public boolean startDrag(double mx, double my) {
        if (!isOn(mx, my)) {
            return false;
        }
        int th = thumbH();
        int ty = thumbY();
        // A press on the thumb keeps the pointer's spot on it. A press on the track centres the
        // thumb on the pointer.
        if (my >= ty && my < ty + th) {
            grabOffset = my - ty;
        } else {
            grabOffset = th / 2.0;
            moveThumbTop(my - grabOffset);
        }
        dragging = true;
        return true;
    }

    public void dragTo(double my) {
        if (dragging) {
            moveThumbTop(my - grabOffset);
        }
    }

    /** Ends the drag. */
    public void endDrag() {
        dragging = false;
    }

    public boolean dragging() {
        return dragging;
    }

    // ---------------- paint ----------------

    /** Draws the track and thumb; does nothing when the list fits. */
    public void render(GuiGraphicsExtractor ctx, int mouseX, int mouseY) {
        if (!active()) {
            return;
        }
        ctx.fill(x, y, x + Theme.BAR_W, y + h, Theme.BAR_TRACK);
        int th = thumbH();
        int ty = thumbY();
        boolean hot = dragging || isOn(mouseX, mouseY) && mouseY >= ty && mouseY < ty + th;
        ctx.fill(x, ty, x + Theme.BAR_W, ty + th, hot ? Theme.BAR_THUMB_HOT : Theme.BAR_THUMB);
    }

    private int thumbH() {
        // Widened to long so the product cannot overflow. With h 100, showing 5 of 20 rows gives
        // 25. Showing 5 of 200 gives 2, which is raised to 12 but never past h.
        return Math.min(h, Math.max(Theme.BAR_MIN_THUMB, (int) ((long) h * visible / Math.max(1, total))));
    }

    private int thumbY() {
        int m = max();
        return m == 0 ? y : y + (int) ((long) (h - thumbH()) * position / m);
    }

    private void moveThumbTop(double top) {
        int travel = h - thumbH();
        int m = max();
        if (travel <= 0 || m == 0) {
            position = 0;
            return;
        }
        // Inverse of thumbY, rounded to the nearest row.
        position = (int) Math.round((top - y) / travel * m);
        clamp();
    }

    private void clamp() {
        position = Math.max(0, Math.min(position, max()));
    }
}
