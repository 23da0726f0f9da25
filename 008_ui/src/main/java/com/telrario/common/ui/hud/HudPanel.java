package com.telrario.common.ui.hud;

import com.telrario.common.platform.Platform;
import com.telrario.common.ui.Draw;
import com.telrario.common.ui.Theme;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import org.jetbrains.annotations.Nullable;

/**
 * One HUD element: an overlay the player has a say in — where it sits, whether it shows, and a
 * compact variant.
 *
 * <p>The caller sizes and draws the panel; the panel picks the top-left it draws from, offsets and
 * stacks it, and scales it. With fit on, a panel is shrunk so it takes no more than 34% of the
 * screen's width or half its height, down to a floor.
 */
public final class HudPanel {
    /**
     * The largest share of the screen's width and height a panel may take up; past it the fit pass
     * shrinks the panel, even when the player scaled it larger.
     */
    private static final double FIT_W = 0.34;
    /**
     * Up to 34% of the screen's width and up to half its height; fitScale takes the tighter of the
     * two.
     */
    private static final double FIT_H = 0.50;
    /** The lowest the fit floor goes, and the smallest scale the player may set. */
    private static final float FIT_MIN = 0.5F;

    /** How far the player may scale a panel each way. */
    public static final float SCALE_MIN = FIT_MIN;
    public static final float SCALE_MAX = 1.5F;

    /** How long after {@link #busy()} a busy-aware panel in auto mode stays compact. */
    private static final long BUSY_NANOS = 3_000_000_000L;
    /** How much screen time the "press the key" hint gets before it retires. */
    private static final long HINT_NANOS = 12_000_000_000L;
    /** Half the hotbar's width around the screen's center, and how far above the bottom edge a
     * bottom-corner panel overlapping it is lifted. */
    private static final int HOTBAR_HALF = 120;
    private static final int HOTBAR_CLEAR = 52;
    /** The height of one row of effect icons in the top-right corner. */
    private static final int EFFECT_ROW = 25;

    final String id;
    final Component name;
    final HudCorner defaultCorner;
    /** The authored home offsets, restored when the panel is reset or put back in a corner. */
    int defaultDx;
    int defaultDy;
    boolean hasCompact;
    boolean busyAware;
    int order;
    @Nullable String cycleKey;

    /** A drawn panel's footprint in screen pixels — the top-left it was placed at, and its width and
     * height after scaling. */
    public record Rect(int x, int y, int w, int h) {
        public boolean contains(double px, double py) {
            return px >= x && px < x + w && py >= y && py < y + h;
        }
    }

    /** Drawing dimensions for the layout UI's preview, in unscaled pixels; see {@link #previewSize} and {@link #preview}. */
    int previewW = 120;
    int previewH = 60;

    Consumer<GuiGraphicsExtractor> preview;

    HudMode mode = HudMode.FULL;
    /** The author's suggestion — the mode before anyone's settings apply. */
    HudMode defaultMode = HudMode.FULL;
    /** Whether a saved mode was loaded — if not, the author's default applies. */
    boolean modeLoaded;

    HudCorner corner;
    /** Offset in from the corner's edge margin; the result is clamped to the screen. */
    int dx;
    int dy;
    /** Whether the player dragged the panel — moved panels hold their spot and stop stacking. */
    boolean moved;
    /** The player's scale for the panel, clamped to [{@link #SCALE_MIN}, {@link #SCALE_MAX}]. */
    float scale = 1f;
    /** Whether to shrink the panel when it wouldn't fit at {@link #scale}; on by default. */
    boolean fit = true;
    /** Whether the panel steps aside while the F3 debug screen is up; on by default. */
    boolean hideWithDebug = true;
    boolean hintDone;
    /**
     * Starts far in the past, so the busy window stays shut until busy() is first called.
     */
    private long busyAt = -4_611_686_018_427_387_904L;
    /** Set by {@link #expand()} to keep the full variant this frame; cleared by {@link #place}. */
    private boolean expand;

    /** What {@link #compact()} last answered; {@link #place} reads it to tell which variant was drawn. */
    private boolean decidedCompact;
    /** Whether the fit pass settled on the compact variant for the current draw size — sticky, so the
     * panel doesn't flicker back and forth between full and compact. */
    private boolean compactByFit;
    /** The size the full variant last drew at, for re-checking the fit. */
    private int fullW;
    private int fullH;
    /** The panel's footprint as placed last frame (screen space — {@link #locate} plus the drawn
     * size, scale included); stacking and the hint read it. */
    @Nullable Rect last;

    /** When the panel last placed a frame; stacking only counts neighbours that drew recently. */
    long lastDrawn = -4_611_686_018_427_387_904L;

    /** Screen time the "press the key" hint has been shown, counting only frames less than a second
     * apart. */
    private long hintShown;
    /**
     * Zero means no hint frame yet; the first frame only starts the clock.
     */
    private long hintFrameAt;
    /** A fixed top-left for the preview to draw at, used instead of {@link #locate} while previewing. */
    int[] previewAt;

    /** The size the panel last drew at while previewed. */
    int shownW;
    int shownH;

    HudPanel(String id, Component name, HudCorner corner) {
        this.id = id;
        this.name = name;
        this.defaultCorner = corner;
        this.corner = corner;
    }

    /* Declaring the panel. */

    /**
     * Declares that the panel has a compact variant — without it a panel's only modes are full and
     * hidden. A panel with one defaults to auto unless told otherwise. The caller asks
     * {@link #compact} and draws the variant itself.
     */
    public HudPanel compactLayout() {
        hasCompact = true;
        // Only an author default of full turns into auto; a default already set to hidden is kept.
        if (defaultMode == HudMode.FULL) {
            defaultMode = HudMode.AUTO;
            // A mode read from the config file wins over the author's default.
            if (!modeLoaded) mode = HudMode.AUTO;
        }
        return this;
    }

    /**
     * Declares that this panel goes compact in auto mode for a while after {@link #busy()} is called.
     */
    public HudPanel busyAware() {
        busyAware = true;
        return this;
    }

    /** Pixels in from the corner. A moved panel keeps the spot the drag gave it. */
    public HudPanel offset(int dx, int dy) {
        // A dragged spot loaded from the config file isn't overwritten; only the home offsets
        // change.
        if (!moved) {
            this.dx = dx;
            this.dy = dy;
        }
        defaultDx = dx;
        defaultDy = dy;
        return this;
    }

    /** The author's suggestion; the player's settings always win. */
    public HudPanel defaultMode(HudMode m) {
        // valid() checks against modes(), which depends on hasCompact, so defaultMode(COMPACT) or
        // AUTO before compactLayout() falls back to full.
        defaultMode = valid(m);
        if (!modeLoaded) mode = defaultMode;
        return this;
    }

    /** Position in the corner's stack; ties go by registration order. */
    public HudPanel order(int order) {
        this.order = order;
        return this;
    }

    /** The key mapping that cycles this panel's mode; the hint shows it. */
    public HudPanel cycleKey(String keyMapping) {
        cycleKey = keyMapping;
        return this;
    }

    /** The size the preview drawing takes, in unscaled pixels. */
    public HudPanel previewSize(int w, int h) {
        previewW = w;
        previewH = h;
        return this;
    }

    /** A drawing standing in for the panel on the layout screen. */
    public HudPanel preview(Consumer<GuiGraphicsExtractor> drawExample) {
        preview = drawExample;
        return this;
    }

    /* State, as the panel reads it. */

    /** Whether there's anything to draw at all: while the layout screen edits, only for the previewed
     * panel; otherwise unless hidden, or stepping aside for the F3 debug screen. */
    public boolean visible() {
        // While the layout screen edits, every other panel hides whatever its mode.
        if (HudPanels.editing) return HudPanels.previewing == this; // one panel at a time
        if (mode == HudMode.HIDDEN) return false;
        return !hideWithDebug || !debugScreen();
    }

    /** Marks the panel as waiting — restarts the busy window. */
    public void busy() {
        busyAt = System.nanoTime();
    }

    /** Ask not to shrink this frame. The code-side override, flag cleared by {@link #place}. */
    public void expand() {
        expand = true;
    }

    /**
     * Whether this frame wants the compact variant: always for {@link HudMode#COMPACT}, and for
     * {@link HudMode#AUTO} (unless {@link #expand()} was asked) while a busy-aware panel is busy or
     * when the full variant doesn't fit. While previewed, only compact mode counts.
     *
     * @see #decidedCompact
     */
    public boolean compact() {
        // A preview shows compact only when compact is chosen outright; busy and fit don't apply.
        if (HudPanels.previewing == this) return decidedCompact = hasCompact && mode == HudMode.COMPACT;
        decidedCompact = decideCompact();
        return decidedCompact;
    }

    /** The decision behind {@link #compact()} for a panel that isn't previewed. */
    private boolean decideCompact() {
        if (!hasCompact) return false;
        if (mode == HudMode.COMPACT) return true;
        if (mode != HudMode.AUTO || expand) return false;
        // Busy lasts BUSY_NANOS (3 s) after the last busy() call.
        if (busyAware && System.nanoTime() - busyAt < BUSY_NANOS) return true;
        // Compact-by-fit is only ever set by place() after a full draw, so fullW and fullH hold
        // the size being re-checked.
        if (fit && compactByFit) {
            // Re-check with the last full size, so a larger screen or a lower scale lifts the choice.
            Minecraft mc = Minecraft.getInstance();
            int gs = Math.max(1, mc.getWindow().getGuiScale());
            return compactByFit = fitScale(fullW, fullH,
                                mc.getWindow().getGuiScaledWidth(),
                                mc.getWindow().getGuiScaledHeight()) < fitFloor(gs);
        }
        return false;
    }

    /**
     * Frames a draw of {@code w} x {@code h} unscaled pixels and returns the {@link Frame} for it:
     * positions it from the player's choices, stacks it under panels already drawn at this corner, and
     * marks it for panel-stacking. Returns null when there's nothing to draw — hidden, or a
     * zero-size draw. Wrap the frame in try-with-resources so the transform unwinds on every exit —
     * early returns included; everything between draws in unscaled pixels from the on-screen top-left.
     */
    public @Nullable Frame place(GuiGraphicsExtractor ctx, int w, int h) {
        // compact() must be called before place() in the same frame; clearing it makes a frame
        // that skips compact() count as a full draw next time.
        boolean wasCompact = decidedCompact; // what compact() answered for this draw
        decidedCompact = false;
        // Both flags are cleared before the early return below, so a hidden or zero-size frame
        // doesn't carry them forward.
        expand = false; // the ask was this frame's; the next asks its own

        // Zero or negative sizes draw nothing and leave last and lastDrawn unchanged.
        if (!visible() || w <= 0 || h <= 0) return null;
        Minecraft mc = Minecraft.getInstance();
        int sw = ctx.guiWidth();
        int sh = ctx.guiHeight();
        // At least 1, because fitFloor and snap divide by it.
        int gs = Math.max(1, mc.getWindow().getGuiScale());

        boolean previewing = HudPanels.previewing == this;
        if (previewing) {
            // A preview remembers its drawn size and stays out of the fit pass.
            shownW = w;
            shownH = h;
        } else if (!wasCompact) { // the full variant drew this frame
            // A full draw also sets the preview size, so the layout screen previews at the real
            // size.
            previewW = w;
            fullW = w;
            previewH = h;
            fullH = h;
        }
        // Only auto mode switches to compact for fit; full and compact keep what was chosen, and
        // the full variant just shrinks.
        if (fit && !previewing && !wasCompact && mode == HudMode.AUTO
                    && fitScale(w, h, sw, sh) < fitFloor(gs)) {
            // Later frames drop back to full only when decideCompact's re-check finds the full
            // size fits again.
            compactByFit = true; // the compact variant takes over from the next frame
        }

        float s = drawScale(w, h, sw, sh, gs);
        // Scaled footprint, e.g. w = 200 at s = 0.75 gives pw = 150.
        int pw = Math.round(w * s);
        int ph = Math.round(h * s);
        // An undragged panel is located at home, with the default offsets, stacking and the hotbar
        // and effect clearance.
        int[] at = (previewing && previewAt != null) ? previewAt : locate(mc, sw, sh, pw, ph, !moved);
        last = new Rect(at[0], at[1], pw, ph); // where it will draw, scale included
        lastDrawn = System.nanoTime();

        // Every push here is matched by the pop in Frame.close; a frame that is never closed
        // leaves the pose stack unbalanced.
        ctx.pose().pushMatrix();
        ctx.pose().translate(at[0], at[1]);
        if (s != 1f) ctx.pose().scale(s, s);
        return new Frame(this, ctx);
    }

    /** The panel's last placed footprint, or null if it hasn't drawn. */
    public @Nullable Rect lastRect() {
        return last;
    }

    /**
     * A placed panel's drawing scope. Closing it pops the transform and, unless the panel is being
     * previewed, draws the "press the key" hint.
     */
    public static final class Frame implements AutoCloseable {
        private final HudPanel panel;
        private final GuiGraphicsExtractor ctx;

        private Frame(HudPanel panel, GuiGraphicsExtractor ctx) {
            this.panel = panel;
            this.ctx = ctx;
        }

        @Override
        public void close() {
            // Popped first, so the hint draws in screen pixels, matching the coordinates in last.
            ctx.pose().popMatrix();
            if (HudPanels.previewing != panel) panel.hint(ctx);
        }
    }

    /** The largest scale that keeps a {@code w} x {@code h} panel within {@link #FIT_W} of the
     * screen's width and {@link #FIT_H} of its height, evenly on both axes. */
    private static float fitScale(int w, int h, int sw, int sh) {
        // A value this large never falls below the fit floor, so it never shrinks the panel.
        if (w <= 0 || h <= 0) return Float.MAX_VALUE; // nothing to fit
        // E.g. a 480 x 270 screen and a 200 x 100 panel: min(480 * 0.34 / 200, 270 * 0.5 / 100) =
        // min(0.816, 1.35) = 0.816.
        return (float) Math.min(sw * FIT_W / w, sh * FIT_H / h);
    }

    /** The smallest scale the fit pass shrinks to at GUI scale {@code gs}: two real pixels per GUI
     * pixel, kept between {@link #FIT_MIN} and 1. */
    private static float fitFloor(int gs) {
        // E.g. gs 1 → 1 (2 capped), gs 2 → 1, gs 3 → 0.667, gs 4 → 0.5, gs 6 → 0.5 (0.333 raised).
        return Math.min(1f, Math.max(FIT_MIN, 2f / gs));
    }

    /** {@code s} rounded to whole real pixels per GUI pixel (at least one), so shapes land on whole
     * monitor pixels; {@code down} floors instead of rounding. */
    static float snap(float s, int gs, boolean down) {
        double px = s * gs;
        // The 1e-4 keeps float error such as 1.99999 from flooring to 1. E.g. s = 0.816, gs = 3:
        // 2.45 real pixels, giving 2/3.
        return Math.max(1, down ? (int) Math.floor(px + 1e-4) : (int) Math.round(px)) / (float) gs;
    }

    /** The pixel-snapped scale actually drawn: the player's scale, shrunk to fit when fit is on, but
     * not below the fit floor. */
    float drawScale(int w, int h, int sw, int sh, int gs) {
        // The player's scale is rounded, e.g. 1.25 at gs 3 is 3.75 pixels, rounded to 4, giving
        // 1.333.
        float s = snap(Math.max(SCALE_MIN, Math.min(SCALE_MAX, scale)), gs, false);
        if (fit) {
            float f = fitScale(w, h, sw, sh);
            // Floor-snapped so fitting only ever shrinks, e.g. gs 4: f = 0.6 → 2.4 pixels → 2 →
            // 0.5. At gs 2 the floor is 1, so no shrink happens.
            if (f < s) s = Math.min(s, snap(Math.max(f, fitFloor(gs)), gs, true));
        }
        return s;
    }

    /** Where a {@code pw} x {@code ph} box lands on a {@code sw} x {@code sh} screen: the top-left
     * the corner anchors it at — at home also stepping clear of the effect icons, the hotbar and the
     * panels stacked before it — then offset and held inside the screen. */
    int[] locate(Minecraft mc, int sw, int sh, int pw, int ph, boolean home) {
        return locate(mc, sw, sh, pw, ph, home, corner);
    }

    /** The same, for any {@code corner}. */
    int[] locate(Minecraft mc, int sw, int sh, int pw, int ph, boolean home, HudCorner corner) {
        // The same margin moveTo subtracts; changing one breaks the round trip between drag and
        // locate.
        int edge = 4;
        // At home the authored offsets apply, not the stored ones.
        int dx = home ? defaultDx : this.dx;
        int dy = home ? defaultDy : this.dy;
        int x = corner.right ? sw - edge - pw : edge;
        int y = corner.bottom ? sh - edge - ph : edge;
        if (home) {
            // Step below the effect icons at the top-right; at the bottom corners rise above the
            // hotbar when the box overlaps it; then stack after the panels before this one.
            if (corner == HudCorner.TOP_RIGHT) y += effectRows(mc) * EFFECT_ROW;
            // True when the box's horizontal span overlaps the hotbar's 240 pixels around the
            // center. It replaces y rather than adding to it.
            if (corner.bottom && x < sw / 2 + HOTBAR_HALF && x + pw > sw / 2 - HOTBAR_HALF) {
                y = sh - HOTBAR_CLEAR - ph;
            }
            int stack = HudPanels.stackBefore(this, corner);
            // Bottom corners stack upward, top corners downward.
            y += corner.bottom ? -stack : stack;
        }
        x += corner.right ? -dx : dx;
        y += corner.bottom ? -dy : dy;
        // Offsets may push the box past the edge; this clamps it back. A box wider than the screen
        // pins to 0.
        x = Math.max(0, Math.min(sw - pw, x));
        y = Math.max(0, Math.min(sh - ph, y));
        return new int[] {x, y};
    }

    /** How many rows of effect icons the top-right corner shows: two when a harmful effect shows an
     * icon, one when only beneficial ones do, else none. */
    private static int effectRows(Minecraft mc) {
        if (mc.player == null) return 0;
        boolean good = false;
        boolean bad = false;
        for (MobEffectInstance e : mc.player.getActiveEffects()) {
            // Effects without an icon count toward neither row.
            if (!e.showIcon()) { /* no icon drawn */ }
            else if (e.getEffect().value().isBeneficial()) good = true;
            else bad = true;
        }
        return bad ? 2 : (good ? 1 : 0);
    }

    /** Whether the F3 debug screen is up; false if it can't be asked. */
    private static boolean debugScreen() {
        try {
            return Minecraft.getInstance().getDebugOverlay().showDebugScreen();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The "press the key" hint: the bound {@link #cycleKey}'s keycap and a line of text beside the
     * panel, drawn until it has shown for {@link #HINT_NANOS} of screen time or the player cycled
     * the panel. */
    private void hint(GuiGraphicsExtractor ctx) {
        // The hint is placed against last, so it needs a placed frame.
        if (hintDone || cycleKey == null || last == null) return;
        KeyMapping k = KeyMapping.get(cycleKey);
        if (k == null || k.isUnbound()) return;
        long now = System.nanoTime();
        // Gaps of a second or more, such as a pause or a hidden panel, add no screen time.
        if (hintFrameAt != 0 && now - hintFrameAt < 1_000_000_000L) hintShown += now - hintFrameAt;
        hintFrameAt = now;
        if (hintShown > HINT_NANOS) {
            hintDone = true; // shown long enough
            // Saved so the hint stays retired across restarts.
            HudPanels.save();
            return;
        }
        Font font = Minecraft.getInstance().font;
        String key = k.getTranslatedKeyMessage().getString();
        // Single-character key names are shown uppercase, e.g. "r" as "R".
        if (key.length() == 1) key = key.toUpperCase(Locale.ROOT);
        String text = Component.translatable("telrario_common.hud.hint").getString();
        int capW = Draw.keycapWidth(font, key, 12);
        int w = capW + 4 + font.width(text);
        // Right corners right-align the hint with the panel. Bottom corners put it above the
        // panel, 12 being the keycap height passed to Draw.
        int x = corner.right ? last.x() + last.w() - w : last.x();
        int y = corner.bottom ? last.y() - 4 - 12 : last.y() + last.h() + 4;
        Draw.keycap(ctx, font, key, x, y, 12);
        ctx.text(font, text, x + capW + 4, y + 2, Theme.HUD_DIM, true);
    }

    /* What the layout screen reads. */

    public String id() {
        return id;
    }

    /** The prefix of the panel's id — which mod wrote it. */
    public String modId() {
        // An id without a colon is its own mod id.
        int c = id.indexOf(':');
        return c < 0 ? id : id.substring(0, c);
    }

    public String modName() {
        return Platform.mod(modId()).map(m -> m.name()).orElse(modId());
    }

    public Component name() {
        return name;
    }

    /** Whether the panel has a compact variant. */
    public boolean hasCompact() {
        return hasCompact;
    }

    /** Whether auto mode goes compact while the panel is busy. */
    public boolean isBusyAware() {
        return busyAware;
    }

    public HudCorner defaultCorner() {
        return defaultCorner;
    }

    public HudMode defaultMode() {
        return defaultMode;
    }

    /* All five knobs, as the players would set them. */

    public HudMode mode() {
        return mode;
    }

    public void setMode(HudMode m) {
        mode = valid(m);
        // A sticky fit choice from the old mode would otherwise carry over.
        compactByFit = false; // the new mode gets judged fresh
        HudPanels.save();
    }

    /**
     * Steps auto → full → compact → hidden → auto, the order the mode strip reads in; a panel
     * without a compact variant steps full → hidden → full.
     */
    public HudMode cycle() {
        setMode(switch (mode) {
            case AUTO -> HudMode.FULL;
            case FULL -> hasCompact ? HudMode.COMPACT : HudMode.HIDDEN;
            case COMPACT -> HudMode.HIDDEN;
            case HIDDEN -> hasCompact ? HudMode.AUTO : HudMode.FULL;
        });
        // cycle() also retires the hint; the save below persists that, since setMode saved before
        // the flag was set.
        hintDone = true; // the key was used, the hint is done
        HudPanels.save();
        return mode;
    }

    public HudCorner corner() {
        return corner;
    }

    /** Whether the panel sits where the player put it after a drag. */
    public boolean custom() {
        return moved;
    }

    /**
     * The spot as a setting: a corner, or wherever a drag left it — {@link HudPosition#CUSTOM}.
     */
    public HudPosition spot() {
        return moved ? HudPosition.CUSTOM : HudPosition.of(corner);
    }

    /**
     * The home default as a setting — never itself {@link HudPosition#CUSTOM}.
     */
    public HudPosition defaultSpot() {
        return HudPosition.of(defaultCorner);
    }

    /**
     * Puts the panel in {@code p}'s corner at the authored offsets and ends any drag;
     * {@link HudPosition#CUSTOM} is ignored.
     */
    public void setSpot(HudPosition p) {
        // CUSTOM has no corner, so there is nothing to apply.
        if (p == HudPosition.CUSTOM) return;
        corner = p.corner;
        dx = defaultDx;
        dy = defaultDy;
        moved = false;
        HudPanels.save();
    }

    /**
     * The spots the picker shows in dropdown order — the four corners, plus
     * {@link HudPosition#CUSTOM} while the panel is dragged.
     */
    public List<HudPosition> spots() {
        List<HudPosition> l = new ArrayList<>(List.of(HudPosition.TOP_LEFT, HudPosition.TOP_RIGHT,
                HudPosition.BOTTOM_LEFT, HudPosition.BOTTOM_RIGHT));
        if (moved) l.add(HudPosition.CUSTOM);
        return l;
    }

    public void setCorner(HudCorner c) {
        // Choosing the same corner keeps a dragged spot.
        if (c != corner) { // a real change retires any drag
            corner = c;
            dx = defaultDx;
            dy = defaultDy;
            moved = false;
        }
        HudPanels.save();
    }

    public float scale() {
        return scale;
    }

    public void setScale(float s) {
        scale = Math.max(SCALE_MIN, Math.min(SCALE_MAX, s));
        HudPanels.save();
    }

    public boolean fit() {
        return fit;
    }

    public void setFit(boolean v) {
        fit = v;
        compactByFit = false; // judged fresh
        HudPanels.save();
    }

    /** Only the modes this panel actually has, in strip order. */
    public List<HudMode> modes() {
        return hasCompact ? List.of(HudMode.AUTO, HudMode.FULL, HudMode.COMPACT, HudMode.HIDDEN)
                    : List.of(HudMode.FULL, HudMode.HIDDEN);
    }

    private HudMode valid(HudMode m) {
        // A mode this panel doesn't have is full, which always is a mode.
        return modes().contains(m) ? m : HudMode.FULL;
    }

    public boolean hideWithDebug() {
        return hideWithDebug;
    }

    public void setHideWithDebug(boolean v) {
        hideWithDebug = v;
        HudPanels.save();
    }

    /** Back to the author's defaults — mode, corner, offsets, scale, fit and hide-with-debug. */
    public void reset() {
        mode = defaultMode;
        corner = defaultCorner;
        dx = defaultDx;
        dy = defaultDy;
        moved = false;
        // Fit's sticky compact choice is cleared too, so the next frame decides afresh.
        scale = 1f;
        hideWithDebug = true;
        fit = true;
        compactByFit = false;
        HudPanels.save();
    }

    /** Sets the panel from a drop with its top-left at {@code (x, y)}, size {@code pw} x {@code ph},
     * on a {@code sw} x {@code sh} screen: the nearest corner to its center, and the offsets from it. */
    void moveTo(int x, int y, int pw, int ph, int sw, int sh) {
        // The center picks the corner, so a panel dropped mid-screen goes to whichever quadrant
        // holds most of it.
        corner = HudCorner.nearest(x + pw / 2.0, y + ph / 2.0, sw, sh);
        int edge = 4; // the standard margin, like locate's
        // Inverse of locate: x = sw - edge - pw - dx, so dx = sw - edge - pw - x. E.g. sw 480, pw
        // 100, x 300 gives dx = 76.
        dx = corner.right ? sw - edge - pw - x : x - edge;
        dy = corner.bottom ? sh - edge - ph - y : y - edge; // negative allowed: past the margin
        moved = true;
    }
}
