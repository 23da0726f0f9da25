/*
 * Lets the user place, resize and change the mode of each installed HUD overlay. Every frame,
 * extractRenderState calls layout() to compute each overlay's target rect in draw order, then
 * slide() eases the on-screen positions toward those targets before previews, guide lines,
 * outlines, tags and the bottom bar are drawn. A left press in mouseClicked records the grab
 * point, mouseDragged turns it into a drag past a small threshold and calls snap() to choose the
 * landing spot, and mouseReleased commits that spot. HudPanels.editing is set in init() and
 * cleared in removed() and onClose().
 */
package com.telrario.common.ui.hud;

import com.telrario.common.TelraRioCommon;
import com.telrario.common.compat.Keys;
import com.telrario.common.ui.Draw;
import com.telrario.common.ui.Screens;
import com.telrario.common.ui.SegmentButton;
import com.telrario.common.ui.Text;
import com.telrario.common.ui.Theme;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/// Drag-and-drop placement of HUD overlays.
///
/// Drag an overlay to move it; it snaps to the screen edges and centre lines, to the edges of the
/// other overlays, or back to the default spot of its nearest corner. Double-click returns an
/// overlay to its default place, right-click cycles its mode, scrolling resizes it and the arrow
/// keys nudge it.
final class HudLayoutScreen extends Screen {
    /**
     * Each resize step adds or removes a tenth of scale; resize() rounds the result to one
     * decimal.
     */
    private static final float SCALE_STEP = 0.1F;
    /**
     * Largest distance, in pixels, at which snap() pulls a position onto a candidate; best starts
     * at SNAP + 1, so a distance of exactly 5 snaps and 6 does not.
     */
    private static final int SNAP = 5;
    /**
     * Gap left between the dragged overlay and a neighbour when it is placed beside that
     * neighbour.
     */
    private static final int SNAP_GAP = 2;
    /**
     * A press must move at least this many pixels on one axis before it counts as a drag; smaller
     * motion stays a click.
     */
    private static final int DRAG_START = 3;
    /**
     * Easing time constant in seconds: at 60 fps, dt ≈ 0.0167 gives k = 1 - exp(-0.278) ≈ 0.24, so
     * each frame covers about a quarter of the remaining distance.
     */
    private static final double SLIDE = 0.06;
    private static final int GUIDE = 0xCC5B8CC7;
    private static final int TAG_BG = 0xE0101014;
    private static final int HOVER = 0x80FFFFFF;
    /**
     * Bar geometry: the inner row width is 240 - 2 * 6 = 228 pixels.
     */
    private static final int BAR_W = 240;
    private static final int ROW = 16;
    private static final int BTN = 18;
    private static final int BAR_PAD = 6;

    /**
     * Run by onClose() in place of the default close.
     */
    private final Runnable back;
    /**
     * Reloaded from HudPanels.installed() on every init(); its order drives step() and breaks ties
     * in layout().
     */
    private List<HudPanel> panels = List.of();
    /**
     * The overlay the bar edits and the keys act on; init() resets it to the first panel when it
     * is no longer installed.
     */
    private HudPanel selected;
    /**
     * Eased x,y per overlay; with no entry, shownRect() falls back to the target rect.
     */
    private final Map<HudPanel, float[]> shown = new HashMap<>();
    /**
     * Rebuilt every frame by layout(), in draw order. slide(), shownRect() and the mouse handlers
     * all read it.
     */
    private final LinkedHashMap<HudPanel, HudPanel.Rect> target = new LinkedHashMap<>();
    /**
     * nanoTime of the previous slide(); zero before the first frame.
     */
    private long frameAt;

    /**
     * Overlay under the current left press; it becomes dragging once the press moves past
     * DRAG_START.
     */
    private HudPanel pressed;
    private HudPanel dragging;
    /**
     * pressX/pressY test the drag threshold; grabX/grabY are the cursor's offset inside the
     * overlay, so it does not jump to the cursor.
     */
    private double pressX;
    private double pressY;
    private double grabX;
    private double grabY;
    /**
     * The overlay's moved flag from before the drag set it; restored if the overlay is dropped
     * back on its home spot.
     */
    private boolean pressedWasMoved;

    // Where the dragged overlay would land
    private int dragX;
    private int dragY;
    private boolean dragHome;
    private HudCorner dragCorner = HudCorner.TOP_LEFT;
    /**
     * Guide lines to draw; null means none, and snap() sets them.
     */
    private Integer guideX;
    private Integer guideY;

    /**
     * Double-click detection: a second left click on the same overlay within 300 ms.
     */
    private long lastClickAt;
    private HudPanel lastClickOn;

    /**
     * Bar rectangle, fixed in init(); overBar() tests against it.
     */
    private int barX;
    private int barY;
    private int barH;
    /**
     * Tracked separately so the bar can be hidden during a drag.
     */
    private final List<AbstractWidget> barWidgets = new ArrayList<>();

    HudLayoutScreen(Runnable back) {
        super(Component.translatable("telrario_common.hud.layout.title"));
        this.back = back;
    }

    @Override
    protected void init() {
        // init() also runs on every rebuildWidgets(), so the bar is rebuilt for the newly selected
        // overlay.
        HudPanels.editing = true;
        panels = HudPanels.installed();
        if (selected == null || !panels.contains(selected)) {
            selected = panels.isEmpty() ? null : panels.getFirst();
        }
        barWidgets.clear();
        // Fixed height; the bar sits 4 pixels above the bottom edge.
        barH = 70;
        barX = (width - BAR_W) / 2;
        barY = height - 4 - barH;
        int x = barX + BAR_PAD;
        int inner = BAR_W - 2 * BAR_PAD;
        int y = barY + BAR_PAD;

        // 0. what you are looking at
        if (panels.size() > 1) {
            // The arrows are added only when there is more than one overlay to step through.
            bar(Button.builder(Component.literal("◀"), b -> step(-1))
                    .bounds(x, y, ROW, ROW).build());
            bar(Button.builder(Component.literal("▶"), b -> step(1))
                    .bounds(x + inner - ROW, y, ROW, ROW).build());
        }
        y += 20;

        // 1. how it is drawn
        if (selected != null) {
            HudPanel p = selected;
            var modes = p.modes();
            // Segments are segW - 2 wide, leaving 2-pixel gaps, and the last takes the remainder
            // so it ends exactly at x + inner; with 228 and four modes, segW is 57 and the last
            // segment starts at x + 171 and is 57 wide.
            int segW = (inner + 2) / modes.size();
            for (int i = 0; i < modes.size(); i++) {
                HudMode m = modes.get(i);
                int sx = x + segW * i;
                int w = i == modes.size() - 1 ? x + inner - sx : segW - 2;
                // Each segment reads as active while the overlay's mode equals its own.
                bar(new SegmentButton(sx, y, w, ROW, m.label(),
                        () -> p.mode() == m, () -> p.setMode(m)));
            }
            y += 20;

            // 2. how big, 3. back to default
            bar(Button.builder(Component.literal("−"), b -> resize(p, -1))
                    .bounds(x, y, BTN, BTN).build());
            bar(Button.builder(Component.literal("+"), b -> resize(p, 1))
                    .bounds(x + BTN + 36, y, BTN, BTN).build());
            bar(Button.builder(Component.translatable("telrario_common.hud.layout.reset"),
                    b -> p.reset()).bounds(x + BTN + 36 + BTN + 8, y, 72, BTN).build());
        } else {
            // Keeps the Done button on the same row as in the selected case.
            y += 20;
        }

        // done
        bar(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(x + inner - 60, y, 60, BTN).build());
    }

    /**
     * Registers the widget with the screen and keeps it for the visibility toggle.
     */
    private void bar(AbstractWidget w) {
        barWidgets.add(addRenderableWidget(w));
    }

    static void show(Screen screen) {
        Screens.open(screen);
    }

    /**
     * Rebuilds the bar only when the selection changes, since its contents depend on the selected
     * overlay.
     */
    private void select(HudPanel p) {
        if (p == selected) return;
        selected = p;
        rebuildWidgets();
    }

    /**
     * An unknown selection (indexOf -1) counts as index 0; floorMod wraps, so with three overlays
     * stepping back from 0 gives 2.
     */
    private void step(int dir) {
        if (panels.isEmpty()) return;
        int i = Math.max(0, panels.indexOf(selected));
        select(panels.get(Math.floorMod(i + dir, panels.size())));
    }

    private void resize(HudPanel p, int dir) {
        // Rounding to tenths stops float drift: 0.7 + 0.1 gives 0.79999…, ×10 rounds to 8, giving
        // 0.8.
        p.setScale(Math.round((p.scale() + dir * SCALE_STEP) * 10) / 10.0F);
    }

    // On-screen rendered size: what the overlay is drawn at right now, at the scale it is resized to
    private int[] size(Minecraft mc, HudPanel p) {
        // GUI scale clamped to at least 1 before it is passed to drawScale().
        int gs = Math.max(1, mc.getWindow().getGuiScale());
        // Uses the size last drawn when known, otherwise the preview size.
        int w = p.shownW > 0 ? p.shownW : p.previewW;
        int h = p.shownH > 0 ? p.shownH : p.previewH;
        float s = p.drawScale(w, h, width, height, gs);
        return new int[]{Math.round(w * s), Math.round(h * s)};
    }

    // Where every overlay lands this frame. Returns the draw order.
    private List<HudPanel> layout(Minecraft mc) {
        List<HudPanel> order = new ArrayList<>(panels);
        // Sorted by the overlay's order field, then by install index so ties keep a stable order.
        order.sort(Comparator.<HudPanel>comparingInt(p -> p.order)
                .thenComparingInt(panels::indexOf));
        long now = System.nanoTime();
        target.clear();
        for (HudPanel p : order) {
            int[] sz = size(mc, p);
            // The dragged overlay lands where it was dropped, not where its anchor wants it
            int[] at = p == dragging ? new int[]{dragX, dragY}
                    : p.locate(mc, width, height, sz[0], sz[1], !p.moved);
            HudPanel.Rect r = new HudPanel.Rect(at[0], at[1], sz[0], sz[1]);
            target.put(p, r);
            // Each overlay's last rect and lastDrawn stamp are overwritten with this frame's
            // layout.
            p.last = r;
            p.lastDrawn = now;
        }
        return order;
    }

    // Every overlay eases toward its target so edits read as one motion instead of jumping
    private void slide() {
        long now = System.nanoTime();
        // A stalled frame is capped at 0.1 s, giving k ≈ 0.81 rather than a full jump.
        double dt = frameAt == 0 ? 1 : Math.min(0.1, (now - frameAt) / 1e9);
        frameAt = now;
        double k = 1 - Math.exp(-dt / SLIDE);
        for (HudPanel p : panels) {
            HudPanel.Rect t = target.get(p);
            float[] s = shown.get(p);
            // New overlays and the dragged one jump straight to their targets, so the dragged one
            // follows the cursor without lag.
            if (s == null || p == dragging) {
                shown.put(p, new float[]{t.x(), t.y()});
                continue;
            }
            s[0] += (float) ((t.x() - s[0]) * k);
            s[1] += (float) ((t.y() - s[1]) * k);
            // Within half a pixel the position lands on the target, so the easing ends.
            if (Math.abs(t.x() - s[0]) < 0.5F) s[0] = t.x();
            if (Math.abs(t.y() - s[1]) < 0.5F) s[1] = t.y();
        }
    }

    /**
     * Null for an overlay not laid out; otherwise the eased position, rounded, with the target's
     * size.
     */
    private HudPanel.Rect shownRect(HudPanel p) {
        HudPanel.Rect t = target.get(p);
        float[] s = shown.get(p);
        if (t == null) return null;
        return s == null ? t : new HudPanel.Rect(Math.round(s[0]), Math.round(s[1]), t.w(), t.h());
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        // Translucent dark layer so the overlays stand out from the world.
        ctx.fill(0, 0, width, height, 0x40000000);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        Minecraft mc = Minecraft.getInstance();
        for (AbstractWidget w : barWidgets) w.visible = dragging == null;
        // layout() must run before slide(), which reads target for each panel.
        List<HudPanel> order = layout(mc);
        slide();

        // The default spot at the nearest corner during a drag
        if (dragging != null) {
            HudPanel.Rect r = target.get(dragging);
            // Dashed outline of the home spot at the nearest corner, in the accent colour when a
            // drop there would snap home.
            int[] home = dragging.locate(mc, width, height, r.w(), r.h(), true, dragCorner);
            dashed(ctx, home[0], home[1], r.w(), r.h(), dragHome ? Theme.ACCENT : HOVER);
        }

        // No hover highlight during a drag or while the cursor is over the bar.
        HudPanel hover = dragging == null && !overBar(mouseX, mouseY)
                ? at(mouseX, mouseY) : null;

        // Each overlay's preview, or a labelled frame when it draws nothing; the dragged one on top
        for (HudPanel p : order) {
            if (p == dragging) continue;
            drawPanel(ctx, p);
        }
        if (dragging != null) drawPanel(ctx, dragging);

        if (guideX != null) ctx.fill(guideX, 0, guideX + 1, height, GUIDE);
        if (guideY != null) ctx.fill(0, guideY, width, guideY + 1, GUIDE);

        for (HudPanel p : order) {
            HudPanel.Rect r = shownRect(p);
            boolean sel = p == selected;
            boolean hot = p == hover || p == dragging;
            // The selected overlay gets a 2-pixel accent outline, a hovered or dragged one a
            // 1-pixel light outline; only these get a name tag.
            if (sel) {
                Draw.outline(ctx, r.x() - 2, r.y() - 2, r.w() + 4, r.h() + 4, Theme.ACCENT);
            } else if (hot) {
                Draw.outline(ctx, r.x() - 1, r.y() - 1, r.w() + 2, r.h() + 2, HOVER);
            }
            if (!sel && !hot) continue;
            tag(ctx, p, r);
        }

        if (dragging == null) drawBar(ctx, mouseX, mouseY, delta);
    }

    private void drawPanel(GuiGraphicsExtractor ctx, HudPanel p) {
        HudPanel.Rect r = shownRect(p);
        boolean drawn = false;
        if (p.preview != null) {
            // The preview counts as drawn only if p.lastDrawn changed during the callback.
            long before = p.lastDrawn;
            p.previewAt = new int[]{r.x(), r.y()};
            // previewAt and previewing are set only for the callback and cleared in finally, even
            // when it throws.
            HudPanels.previewing = p;
            try {
                p.preview.accept(ctx);
            } catch (RuntimeException e) {
                // A failing preview is logged and the overlay falls back to a labelled frame.
                TelraRioCommon.LOGGER.warn("TelraRio: preview of HUD panel {} failed", p.id(), e);
            } finally {
                HudPanels.previewing = null;
                p.previewAt = null;
            }
            drawn = p.lastDrawn != before;
            // Keep the layout rect as the last one
            p.last = target.get(p);
        }
        if (!drawn) {
            Draw.hudFrame(ctx, r.x(), r.y(), r.w(), r.h());
            // Name trimmed to the width less 10 for 5-pixel margins on each side.
            ctx.text(font, Text.trim(font, p.name().getString(), r.w() - 10),
                    r.x() + 5, r.y() + 5, Theme.HUD_TEXT, true);
        }
        // A hidden overlay still appears here, under a scrim with its mode label centred as an
        // 8-pixel-high line.
        if (p.mode() == HudMode.HIDDEN) {
            ctx.fill(r.x(), r.y(), r.x() + r.w(), r.y() + r.h(), Theme.SCRIM);
            String hidden = HudMode.HIDDEN.label().getString();
            ctx.text(font, hidden, r.x() + (r.w() - font.width(hidden)) / 2,
                    r.y() + (r.h() - 8) / 2, Theme.TEXT_DIM, true);
        }
    }

    private void tag(GuiGraphicsExtractor ctx, HudPanel p, HudPanel.Rect r) {
        String mod = p.modName() + " · ";
        String name = p.name().getString();
        int w = font.width(mod) + font.width(name) + 8;
        int h = 12;
        // The tag stays at least 2 pixels inside the screen horizontally.
        int x = Math.max(2, Math.min(width - w - 2, r.x()));
        // Placed 4 pixels above the overlay if its top stays at y ≥ 2, otherwise 4 below: with
        // r.y() = 10, 10 - 12 - 4 = -6, so it goes below.
        int y = r.y() - h - 4 >= 2 ? r.y() - h - 4 : r.y() + r.h() + 4;
        ctx.fill(x, y, x + w, y + h, TAG_BG);
        Draw.outline(ctx, x, y, w, h, p == selected ? Theme.ACCENT : Theme.BORDER);
        ctx.text(font, mod, x + 4, y + 2, Theme.TEXT_DIM, true);
        ctx.text(font, name, x + 4 + font.width(mod), y + 2, Theme.TEXT_BRIGHT, true);
    }

    private void drawBar(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        ctx.fill(barX, barY, barX + BAR_W, barY + barH, Theme.PANEL_OVER_WORLD);
        Draw.outline(ctx, barX, barY, BAR_W, barH, Theme.BORDER);
        int x = barX + BAR_PAD;
        int inner = BAR_W - 2 * BAR_PAD;
        int y = barY + BAR_PAD;

        if (selected == null) {
            String none = Component.translatable("telrario_common.hud.layout.none").getString();
            ctx.text(font, none, x + (inner - font.width(none)) / 2, y + 4, Theme.TEXT_DIM, true);
        } else {
            // Mod, then name, centered as a pair; the arrows roam the row to either side
            int room = inner - (panels.size() > 1 ? 2 * ROW + 8 : 0);
            String mod = selected.modName() + " · ";
            String name = Text.trim(font, selected.name().getString(),
                    Math.max(20, room - font.width(mod)));
            int tx = x + (inner - font.width(mod) - font.width(name)) / 2;
            ctx.text(font, mod, tx, y + 4, Theme.TEXT_DIM, true);
            ctx.text(font, name, tx + font.width(mod), y + 4, Theme.TEXT_BRIGHT, true);

            // Scale 1.1 shows as 110%, centred in the gap between minus and plus on the resize row
            // at y + 40.
            String size = Math.round(selected.scale() * 100) + "%";
            int sy = y + 40;
            ctx.text(font, size, x + BTN + (36 - font.width(size)) / 2, sy + 5, Theme.TEXT, true);
        }
        // Widgets are drawn after the bar's background so the buttons sit on top.
        super.extractRenderState(ctx, mouseX, mouseY, delta);
        Component help = Component.translatable("telrario_common.hud.layout.help");
        ctx.text(font, help, (width - font.width(help)) / 2, barY - 12, Theme.TEXT_DIM, true);
    }

    private static void dashed(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int c) {
        // Dashes of 2 pixels with 2-pixel gaps; Math.min clips the last dash at the edge.
        for (int i = 0; i < w; i += 4) {
            ctx.fill(x + i, y, x + Math.min(w, i + 2), y + 1, c);
            ctx.fill(x + i, y + h - 1, x + Math.min(w, i + 2), y + h, c);
        }
        for (int i = 0; i < h; i += 4) {
            ctx.fill(x, y + i, x + 1, y + Math.min(h, i + 2), c);
            ctx.fill(x + w - 1, y + i, x + w, y + Math.min(h, i + 2), c);
        }
    }

    private boolean overBar(double x, double y) {
        return x >= barX && x < barX + BAR_W && y >= barY && y < barY + barH;
    }

    /**
     * Hit test on shown rects, not targets, so clicks match what is on screen mid-slide.
     */
    private HudPanel at(double x, double y) {
        // The selected overlay keeps the click, so nested overlays stay reachable
        if (selected != null) {
            HudPanel.Rect r = shownRect(selected);
            if (r != null && r.contains(x, y)) return selected;
        }
        // Topmost first, the reverse of the draw order
        for (HudPanel p : target.sequencedKeySet().reversed()) {
            HudPanel.Rect r = shownRect(p);
            if (r != null && r.contains(x, y)) return p;
        }
        return null;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        // Clicks on the bar go to its widgets.
        if (overBar(click.x(), click.y())) return super.mouseClicked(click, doubled);
        HudPanel p = at(click.x(), click.y());
        if (p == null) return super.mouseClicked(click, doubled);
        // Selecting first means a right-click also selects the overlay it cycles.
        select(p);

        if (click.button() == Keys.MOUSE_BUTTON_RIGHT) {
            p.cycle();
            return true;
        }
        // Buttons other than left and right are not consumed.
        if (click.button() != Keys.MOUSE_BUTTON_LEFT) return false;

        long now = System.nanoTime();
        // A second left click on the same overlay within 300 ms returns it to its corner's default
        // spot without starting a press; clearing lastClickOn keeps a third click from counting
        // again.
        if (p == lastClickOn && now - lastClickAt < 300_000_000L) {
            p.setSpot(HudPosition.of(p.corner()));
            lastClickOn = null;
            return true;
        }
        lastClickOn = p;
        lastClickAt = now;

        HudPanel.Rect r = shownRect(p);
        pressed = p;
        pressX = click.x();
        pressY = click.y();
        // Grab offset measured from the shown rect, where the overlay appears.
        grabX = click.x() - r.x();
        grabY = click.y() - r.y();
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent click, double dx, double dy) {
        if (pressed == null) return super.mouseDragged(click, dx, dy);
        if (dragging == null) {
            // Motion under the threshold is consumed but starts no drag.
            if (Math.abs(click.x() - pressX) < DRAG_START
                    && Math.abs(click.y() - pressY) < DRAG_START) return true;
            dragging = pressed;
            HudPanel.Rect r = target.get(dragging);
            // The drag starts from the laid-out position, which layout() then takes from
            // dragX/dragY.
            dragX = r.x();
            dragY = r.y();
            // Any movement, within an edge distance or not, is a choice of spot
            pressedWasMoved = dragging.moved;
            dragging.moved = true;
        }
        HudPanel.Rect r = target.get(dragging);
        int x = (int) Math.round(click.x() - grabX);
        int y = (int) Math.round(click.y() - grabY);
        // Clamped to the screen; an overlay wider than the screen ends at x = 0.
        x = Math.max(0, Math.min(width - r.w(), x));
        y = Math.max(0, Math.min(height - r.h(), y));
        snap(x, y, r.w(), r.h());
        return true;
    }

    // Snap the move to the layout guides: screen edges and center lines, siblings' edges
    private void snap(int x, int y, int w, int h) {
        Minecraft mc = Minecraft.getInstance();
        dragCorner = HudCorner.nearest(x + w / 2.0, y + h / 2.0, width, height);
        int[] home = dragging.locate(mc, width, height, w, h, true, dragCorner);

        guideY = null;
        guideX = null;
        dragHome = Math.abs(x - home[0]) <= 8 && Math.abs(y - home[1]) <= 8;
        if (dragHome) {
            dragX = home[0];
            dragY = home[1];
            return;
        }

        // Candidate alignments, as pairs: position to assign, and the guide line to draw
        int e = 4;
        List<int[]> xs = new ArrayList<>();
        List<int[]> ys = new ArrayList<>();
        xs.add(new int[]{e, e});
        xs.add(new int[]{width - e - w, width - e});
        xs.add(new int[]{(width - w) / 2, width / 2});
        ys.add(new int[]{e, e});
        ys.add(new int[]{height - e - h, height - e});
        ys.add(new int[]{(height - h) / 2, height / 2});

        for (HudPanel o : panels) {
            if (o == dragging) continue;
            // The outline an overlay draws, so snapping lines up with what is seen
            HudPanel.Rect r = target.get(o);
            if (r == null) continue;
            xs.add(new int[]{r.x(), r.x()});
            // Right edges aligned with the neighbour's.
            xs.add(new int[]{r.x() + r.w() - w, r.x() + r.w()});
            xs.add(new int[]{r.x() + r.w() + SNAP_GAP, r.x() + r.w()}); // beside the right edge
            xs.add(new int[]{r.x() - SNAP_GAP - w, r.x()});            // beside the left edge
            ys.add(new int[]{r.y(), r.y()});
            ys.add(new int[]{r.y() + r.h() - h, r.y() + r.h()});
            ys.add(new int[]{r.y() + r.h() + SNAP_GAP, r.y() + r.h()});
            ys.add(new int[]{r.y() - SNAP_GAP - h, r.y()});
        }

        dragX = x;
        dragY = y;
        int best = SNAP + 1;
        for (int[] c : xs) {
            int d = Math.abs(c[0] - x);
            if (d < best && c[0] >= 0 && c[0] + w <= width) {
                best = d;
                dragX = c[0];
                // Guides from a neighbour's far edge can reach the screen size; clamping keeps the
                // line on screen.
                guideX = Math.min(width - 1, c[1]);
            }
        }
        best = SNAP + 1;
        for (int[] c : ys) {
            int d = Math.abs(c[0] - y);
            if (d < best && c[0] >= 0 && c[0] + h <= height) {
                best = d;
                dragY = c[0];
                guideY = Math.min(height - 1, c[1]);
            }
        }
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent click) {
        if (dragging != null) {
            HudPanel p = dragging;
            HudPanel.Rect r = target.get(p);
            dragging = null;
            pressed = null;
            guideX = guideY = null;
            // A drop on home restores the earlier moved flag and takes the corner's default spot;
            // any other drop is stored through moveTo() and saved.
            if (dragHome) {
                p.moved = pressedWasMoved; // back on its own corner is back on its default place
                p.setSpot(HudPosition.of(dragCorner));
            } else {
                p.moveTo(dragX, dragY, r.w(), r.h(), width, height);
                HudPanels.save();
            }
            // Easing then starts from the drop point rather than from an older shown position.
            shown.put(p, new float[]{dragX, dragY});
            return true;
        }
        // A press that never became a drag is simply consumed.
        if (pressed != null) {
            pressed = null;
            return true;
        }
        return super.mouseReleased(click);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        // Scrolling over an overlay selects it and resizes one step: up grows, down shrinks.
        HudPanel p = overBar(x, y) ? null : at(x, y);
        if (p != null && vertical != 0) {
            select(p);
            resize(p, vertical > 0 ? 1 : -1);
            return true;
        }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (selected != null && dragging == null) {
            int k = event.key();
            // Shift nudges 10 pixels instead of 1.
            int n = (event.modifiers() & Keys.MOD_SHIFT) != 0 ? 10 : 1;
            int ddx = k == Keys.KEY_LEFT ? -n : k == Keys.KEY_RIGHT ? n : 0;
            int ddy = k == Keys.KEY_UP ? -n : k == Keys.KEY_DOWN ? n : 0;
            if (ddx != 0 || ddy != 0) {
                HudPanel.Rect r = target.get(selected);
                if (r != null) {
                    // The nudge starts from the target rect, is clamped to the screen and is saved
                    // on every key press.
                    int x = Math.max(0, Math.min(width - r.w(), r.x() + ddx));
                    int y = Math.max(0, Math.min(height - r.h(), r.y() + ddy));
                    selected.moveTo(x, y, r.w(), r.h(), width, height);
                    HudPanels.save();
                }
                return true;
            }
            // Delete or Backspace sets the selected overlay's mode to hidden.
            if (k == Keys.KEY_DELETE || k == Keys.KEY_BACKSPACE) {
                selected.setMode(HudMode.HIDDEN);
                return true;
            }
        }
        return super.keyPressed(event);
    }

    @Override
    public void removed() {
        HudPanels.editing = false;
        super.removed();
    }

    @Override
    public void onClose() {
        // Runs the back action instead of the default close.
        HudPanels.editing = false;
        back.run();
    }

    @Override
    public boolean isPauseScreen() {
        // The game is not paused while the layout is edited.
        return false;
    }
}
