package com.telrario.common.ui;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * A windowed, scrollbar-backed single-select list of {@code T}. It owns scroll state ({@link Scrollbar}), hit-testing
 * and the hover/selection washes, and leaves cell <em>content</em> to pluggable {@code Function}s.
 *
 * <p>A click that lands on a row selects it; a click on an icon the caller wired returns a distinct {@link Hit} so
 * the caller knows the icon was toggled instead.</p>
 *
 * <p>Geometry is set with {@link #setGeometry}: the list's strip runs from {@code (x,y)} down {@code h}, each row
 * {@code rowH} tall. One row's rectangle is therefore {@code (x, y + i*rowH, w, rowH)}.</p>
 */
public final class ScrollList<T> {

    /** What a {@link #mouseClicked} landed on. */
    public enum Hit { NONE, SCROLLBAR, ICON, ROW }

    /** The icon column, when an eye, a star, or the folder mark is drawn. */
    private static final int ICON_W = Theme.ICON;
    /** The thin column that shows a row's group. */
    private static final int STRIPE_W = 2;

    private int x, y, w, h;
    private int rowH = Theme.ROW_H;

    /**
     * Index into items, or -1 for none. It tracks a position, not an item, and setItems only
     * re-checks its bound.
     */
    private int selected = -1;
    /**
     * Never null, since setItems maps null to an empty list. The list is held as given.
     */
    private List<T> items = List.of();

    private final Scrollbar bar = new Scrollbar();

    private final Function<T, String> primary;     // left column
    private final Function<T, String> secondary;   // right-aligned column, or null

    private Predicate<T> eyeState;                 // visibility, or null when no eye column
    private Consumer<T> onEyeToggle;
    private Predicate<T> starApplies;              // which rows may favourite (null → all)
    private Predicate<T> starState;
    private Consumer<T> onStarToggle;
    private Predicate<T> folderMark;

    private Function<T, Integer> groupColour;      // null → no group stripe
    private String groupPrefix = "";
    private Predicate<T> dimMark;                  // rows drawn greyed

    /** A list whose label and detail columns come from {@code primary} / {@code secondary} (the latter may be null). */
    public ScrollList(Function<T, String> primary, Function<T, String> secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Show a visibility eye. {@code state} is whether the row <em>shows</em>; {@code onToggle} flips it. */
    public ScrollList<T> eyeToggle(Predicate<T> state, Consumer<T> onToggle) {
        this.eyeState = state;
        this.onEyeToggle = onToggle;
        return this;
    }

    /** Show a favourite star. {@code applies} says which rows can hold one; {@code state} is whether this one does. */
    public ScrollList<T> starToggle(Predicate<T> applies, Predicate<T> state,
                                    Consumer<T> onToggle) {
        this.starApplies = applies;
        this.starState = state;
        this.onStarToggle = onToggle;
        return this;
    }

    /** Draw the folder mark on folder rows. */
    public ScrollList<T> folderMark(Predicate<T> isFolder) {
        this.folderMark = isFolder;
        return this;
    }

    /** Draw a coloured stripe plus {@code prefix} (e.g. {@code "◇ "}) for rows that belong to a group. */
    public ScrollList<T> groupMark(Function<T, Integer> colour, String prefix) {
        this.groupColour = colour;
        this.groupPrefix = prefix == null ? "" : prefix;
        return this;
    }

    /** Grey any row this returns true for. */
    public ScrollList<T> dimMark(Predicate<T> dim) {
        this.dimMark = dim;
        return this;
    }

    /** Where the strip sits and how tall its rows are. */
    public void setGeometry(int x, int y, int w, int h, int rowH) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.rowH = rowH;
        // The bar is placed against the strip's right edge, so it takes the strip's last BAR_W + 1
        // pixels. The content is refreshed because row capacity depends on h and rowH.
        bar.setGeometry(x + w, y, h);
        bar.setContent(items.size(), visibleRows());
    }

    public void setItems(List<T> items) {
        this.items = items == null ? List.of() : items;
        // Kept by index. If the new list is long enough, the same position stays selected even if
        // it now holds a different item.
        if (selected >= this.items.size()) {
            selected = -1;
        }
        // Re-clamps the scroll position, so a shorter list never leaves the window past its end.
        bar.setContent(this.items.size(), visibleRows());
    }

    public List<T> items() {
        return items;
    }

    public int selectedIndex() {
        return selected;
    }

    /** Select a row by index. Off the end of the list (or negative) clears the selection. */
    public void setSelectedIndex(int i) {
        selected = (i < 0 || i >= items.size()) ? -1 : i;
        if (selected >= 0) {
            bar.reveal(selected, 1);
        }
    }

    public T selected() {
        return selected < 0 || selected >= items.size() ? null : items.get(selected);
    }

    public int visibleRows() {
        // Counts whole rows only, and never returns less than 1. With h 100 and rowH 18 this is 5,
        // and the leftover 10 pixels stay blank.
        return Math.max(1, h / Math.max(1, rowH));
    }

    public boolean isInside(double mx, double my) {
        return Draw.over(mx, my, x, y, w, h);
    }

    /** Which row, if any, is under the pointer; -1 when none or over the scrollbar. */
    public int rowAt(double mx, double my) {
        if (!isInside(mx, my) || bar.isOn(mx, my)) {
            return -1;
        }
        // With position 3 and the pointer 40 pixels below y at rowH 18, this gives row 5.
        int row = bar.position() + (int) ((my - y) / rowH);
        return row >= 0 && row < items.size() ? row : -1;
    }

    /**
     * A press. The scrollbar is checked first, then an icon, then the row — and a press that lands on an icon
     * returns {@link Hit#ICON} <em>without</em> selecting.
     */
    public Hit mouseClicked(double mx, double my) {
        // The bar goes first because its grab area reaches GRAB_SLOP pixels left into the rows. A
        // press there must not also select.
        if (bar.startDrag(mx, my)) {
            return Hit.SCROLLBAR;
        }
        int row = rowAt(mx, my);
        if (row < 0) {
            return Hit.NONE;
        }
        // The icon zone is the leftmost ICON_W + GAP pixels, 20 with the theme values. When
        // toggleIcon declines, the press falls through and selects the row, as on a folder-only
        // column.
        if (hasIconColumn() && mx < x + ICON_W + Theme.GAP && toggleIcon(items.get(row))) {
            return Hit.ICON;
        }
        selected = row;
        return Hit.ROW;
    }

    public boolean mouseDragged(double my) {
        if (!bar.dragging()) {
            return false;
        }
        bar.dragTo(my);
        return true;
    }

    public boolean mouseReleased() {
        boolean was = bar.dragging();
        bar.endDrag();
        return was;
    }

    /** Wheel over the strip scrolls it; outside it does nothing. */
    public boolean mouseScrolled(double mx, double my, double verticalAmount) {
        if (!isInside(mx, my)) {
            return false;
        }
        bar.wheel(verticalAmount, 1);
        return true;
    }

    public Scrollbar scrollbar() {
        return bar;
    }

    /**
     * Runs the eye toggle, or else the star toggle when it applies to {@code item}.
     *
     * @return true when it handled the icon — the caller must not also select that row.
     */
    private boolean toggleIcon(T item) {
        // An eye wins over a star. With both wired, only the eye is ever toggled.
        if (eyeState != null && onEyeToggle != null) {
            onEyeToggle.accept(item);
            return true;
        }
        if (onStarToggle != null && (starApplies == null || starApplies.test(item))) {
            onStarToggle.accept(item);
            return true;
        }
        return false;
    }

    private boolean hasIconColumn() {
        return eyeState != null || onStarToggle != null || folderMark != null;
    }

    private boolean isFolder(T item) {
        return folderMark != null && folderMark.test(item);
    }

    // ---------------- paint ----------------

    public void render(GuiGraphicsExtractor ctx, Font font, int mouseX, int mouseY) {
        Draw.panel(ctx, x, y, w, h);

        int hoverRow = rowAt(mouseX, mouseY);
        // With the bar showing, text stops BAR_W + 1 pixels earlier so it never runs under the
        // bar.
        int textRight = bar.active() ? x + w - Theme.BAR_W - 1 - Theme.TEXT_INSET : x + w - Theme.TEXT_INSET;

        for (int i = 0; i < visibleRows(); i++) {
            int idx = bar.position() + i;
            if (idx >= items.size()) {
                break;
            }
            int rowY = y + i * rowH;
            Draw.rowWash(ctx, x, rowY, w, rowH, idx == selected, idx == hoverRow);

            T item = items.get(idx);
            // With rowH 18 and a line height of 9, text starts 5 pixels below the row top.
            int textY = rowY + (rowH - font.lineHeight) / 2 + 1;
            int textLeft = x + Theme.TEXT_INSET;

            if (hasIconColumn()) {
                int icx = x + 3 + Theme.ICON / 2;
                int icy = rowY + rowH / 2;
                if (eyeState != null) {
                    Glyphs.eye(ctx, icx, icy, eyeState.test(item));
                } else if (isFolder(item)) {
                    Glyphs.folder(ctx, icx, icy);
                } else if (onStarToggle != null && (starApplies == null || starApplies.test(item))) {
                    Glyphs.star(ctx, icx, icy, starState != null && starState.test(item));
                }
                // Text moves past the icon column on every row, even one with no glyph, so labels
                // stay aligned.
                textLeft = x + ICON_W + Theme.GAP;
            }

            int maxLabel = textRight - textLeft - secondaryWidth(font, item);

            Integer group = groupColour == null ? null : groupColour.apply(item);
            if (group != null) {
                // a stripe at the row's left edge, and the group's colour on the prefix in front of the label
                ctx.fill(x + 1, rowY + 1, x + 1 + STRIPE_W, rowY + rowH - 1, group);
                if (!groupPrefix.isEmpty()) {
                    ctx.text(font, groupPrefix, textLeft, textY, group);
                    int pw = font.width(groupPrefix);
                    // The prefix also shrinks the label's budget, so the trimmed label still ends
                    // before the detail column.
                    textLeft += pw;
                    maxLabel -= pw;
                }
            }

            // Selection outranks every other colour, so a selected folder or dimmed row is bright.
            // Folder colour outranks dimming.
            int colour = idx == selected ? Theme.TEXT_BRIGHT
                    : isFolder(item) ? Theme.FOLDER
                    : dimMark != null && dimMark.test(item) ? Theme.TEXT_DIM
                    : Theme.TEXT;
            ctx.text(font, Text.trim(font, primary.apply(item), maxLabel), textLeft, textY, colour);

            if (secondary != null) {
                String s = secondary.apply(item);
                if (s != null && !s.isEmpty()) {
                    Text.right(ctx, font, s, textRight, textY, Theme.TEXT_DIM);
                }
            }
        }

        bar.render(ctx, mouseX, mouseY);
    }

    private int secondaryWidth(Font font, T item) {
        if (secondary == null) {
            return 0;
        }
        String s = secondary.apply(item);
        return s == null || s.isEmpty() ? 0 : font.width(s) + 8;
    }
}
