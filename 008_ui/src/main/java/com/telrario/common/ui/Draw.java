package com.telrario.common.ui;

import java.util.Locale;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

import org.joml.Matrix3x2fStack;

/**
 * The shared GUI drawing kit.
 *
 * <p>Everything here draws onto a {@link GuiGraphicsExtractor} using only {@code fill}, {@code fillGradient}, {@code text} and the
 * transform stack. Sprite and texture blits live in {@link GuiSprites}.
 *
 * <h2>Layout</h2>
 *
 * <ul>
 * <li>{@link #panel} — the backdrop for a full screen.
 * <li>{@link #card} — a filled block with a bevel frame.
 * <li>{@link #heading} / {@link #caption} / {@link #emptyState} / {@link #bigValue} — section dressing.
 * </ul>
 *
 * <h2>Controls</h2>
 *
 * <ul>
 * <li>{@link #plate} — a small pressable square showing one of {@link Plate}'s states.
 * <li>{@link #keycap} / {@link #keycapWidth} — a bevelled button with a text label.
 * <li>{@link #segment} — one half of a split choice control.
 * </ul>
 *
 * <h2>State</h2>
 *
 * <ul>
 * <li>{@link #rowWash} — selection and hover highlight for rows.
 * <li>{@link #bar} — a flat determinate fill for a fraction.
 * <li>{@link #hudFrame} — the framed surface for HUDs.
 * </ul>
 */
public final class Draw {

    private Draw() {}

    /**
     * The states a {@link #plate} can show.
     *
     * <ul>
     * <li>{@link #NORMAL} — available; {@code hot} is hover.
     * <li>{@link #ON} — enabled.
     * <li>{@link #ARMED} — an action is pending.
     * <li>{@link #DISABLED} — the control is off; hover does not apply.
     * </ul>
     */
    public enum Plate {
        NORMAL, ON, ARMED, DISABLED
    }

    // ---- layout -----------------------------------------------------------------------------

    /**
     * The backdrop for a full screen: one translucent slab with a line along the top and bottom edge.
     */
    public static void panel(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        ctx.fill(x, y, x + w, y + h, Theme.PANEL);
        ctx.fill(x, y, x + w, y + 1, Theme.BORDER);
        ctx.fill(x, y + h - 1, x + w, y + h, Theme.BORDER);
    }

    /**
     * A block you can read or press: a dark fill with a bevel frame drawn over its edge.
     */
    public static void card(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        ctx.fill(x, y, x + w, y + h, Theme.MODAL);
        bevelFrame(ctx, x, y, w, h);
    }

    /**
     * The modal dim over the whole screen.
     */
    public static void scrim(GuiGraphicsExtractor ctx, int screenW, int screenH) {
        ctx.fill(0, 0, screenW, screenH, Theme.SCRIM);
    }

    /**
     * A one-pixel rectangle outline.
     */
    public static void outline(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int colour) {
        // The top and bottom lines span the full width, and the sides fill only the rows between
        // them, so no corner pixel is filled twice. With a translucent colour, a corner filled
        // twice would blend darker.
        ctx.fill(x, y, x + w, y + 1, colour);
        ctx.fill(x, y + h - 1, x + w, y + h, colour);
        ctx.fill(x, y + 1, x + 1, y + h - 1, colour);
        ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, colour);
    }

    /**
     * The card's frame: a dark outer outline and a brighter inner one.
     */
    public static void bevelFrame(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        outline(ctx, x, y, w, h, Theme.FRAME_DARK);
        // The inner outline is inset by 1 px, so the frame is 2 px thick and the fill shows only
        // inside that.
        outline(ctx, x + 1, y + 1, w - 2, h - 2, Theme.FRAME_LIGHT);
    }

    /** The faintest separator: one translucent pixel line. */
    public static void hairline(GuiGraphicsExtractor ctx, int x, int y, int w) {
        ctx.fill(x, y, x + w, y + 1, Theme.HAIRLINE);
    }

    // ---- rows, headings, empty states -------------------------------------------------------

    /**
     * The wash a row carries: one colour when {@code selected}, a fainter one when only {@code hovered}.
     */
    public static void rowWash(GuiGraphicsExtractor ctx, int x, int y, int w, int h, boolean selected, boolean hovered) {
        if (selected) {
            ctx.fill(x, y, x + w, y + h, Theme.ROW_SEL);
        } else if (hovered) {
            ctx.fill(x, y, x + w, y + h, Theme.ROW_HOVER);
        }
    }

    /**
     * A section heading with a soft underline. With a {@code null} context only the layout is computed.
     *
     * @return the next free y
     */
    public static int heading(GuiGraphicsExtractor ctx, Font font, Component text, int x, int y, int w) {
        return heading(ctx, font, text, x, y, w, Theme.TEXT_HEAD);
    }

    /**
     * {@link #heading} in a colour of the caller's choosing.
     */
    public static int heading(GuiGraphicsExtractor ctx, Font font, Component text, int x, int y, int w, int colour) {
        // A null context runs the same arithmetic without drawing, so callers can measure a layout
        // before painting it.
        if (ctx != null) {
            ctx.text(font, text, x, y, colour);
            ctx.fill(x, y + font.lineHeight + 2, x + w, y + font.lineHeight + 3, Theme.BORDER);
        }
        // With a 9 px line height, this returns y+17: the text, a 2 px gap, the 1 px underline,
        // and space below.
        return y + font.lineHeight + 8;
    }

    /**
     * A full-caps label. With a {@code null} context only the layout is computed.
     *
     * @return the next free y
     */
    public static int caption(GuiGraphicsExtractor ctx, Font font, String text, int x, int y) {
        if (ctx != null) {
            ctx.text(font, text.toUpperCase(Locale.ROOT), x, y, Theme.TEXT_DIM);
        }
        return y + font.lineHeight + 4;
    }

    /**
     * The empty state: a centred headline, and an optional hint under it, vertically centred on {@code cy}.
     */
    public static void emptyState(GuiGraphicsExtractor ctx, Font font, String headline, String hint, int x, int w, int cy) {
        // The headline, a 4 px gap and the hint are centred as one block. With a 9 px line and
        // cy=100, the headline alone starts at y=96. With a hint, the headline starts at 89 and
        // the hint at 102, spanning 89..111.
        int y = (hint == null) ? cy - font.lineHeight / 2 : cy - font.lineHeight - 2;
        // Both lines are trimmed to the width less 6 px on each side.
        Text.centred(ctx, font, Text.trim(font, headline, w - 12), x + w / 2, y, Theme.TEXT_DIM);
        if (hint != null) {
            Text.centred(ctx, font, Text.trim(font, hint, w - 12), x + w / 2, y + font.lineHeight + 4, Theme.TEXT_FAINT);
        }
    }

    /**
     * The big centred value block: a caption over a large bold value drawn at double scale.
     *
     * @return the next free y
     */
    public static int bigValue(GuiGraphicsExtractor ctx, Font font, String label, String value,
                               int x, int y, int w) {
        float scale = 2.0f;
        // The height is 6 px top padding, the label, a 4 px gap, the value at double height, and 7
        // px bottom padding. With a 9 px line that is 6+9+4+18+7 = 44.
        int boxH = 6 + font.lineHeight + 4 + Math.round(font.lineHeight * scale) + 7;
        if (ctx != null) {
            ctx.fill(x, y, x + w, y + boxH, Theme.INSET);
            bevelFrame(ctx, x, y, w, boxH);
            Text.centred(ctx, font, label, x + w / 2, y + 6, Theme.TEXT_DIM);
            Component big = Component.literal(value).withStyle(ChatFormatting.BOLD);
            // The width is measured unscaled and then multiplied, so the centring uses the drawn
            // width.
            int scaled = Math.round(font.width(big) * scale);
            Matrix3x2fStack pose = ctx.pose();
            // Push and pop keep the scale from leaking into later draws. The translate comes
            // before the scale, so the offset is in screen pixels and the text is drawn at 0,0.
            pose.pushMatrix();
            pose.translate(x + (w - scaled) / 2f, y + 6 + font.lineHeight + 4);
            pose.scale(scale, scale);
            ctx.text(font, big.getVisualOrderText(), 0, 0, Theme.TEXT_BRIGHT);
            pose.popMatrix();
        }
        return y + boxH;
    }

    // ---- pressables -------------------------------------------------------------------------

    /**
     * One plate, drawn per its {@link Plate} state with {@code hot} folded in. The disabled state ignores {@code hot}.
     */
    public static void plate(GuiGraphicsExtractor ctx, String[] glyph, int x, int y, int size, boolean hot, Plate state) {
        int fill;
        int edgeHi;
        switch (state) {
            case ARMED -> {
                fill = hot ? Theme.BTN_ARMED_HOT : Theme.BTN_ARMED;
                edgeHi = Theme.BTN_EDGE_HI_HOT;
            }
            case ON -> {
                fill = hot ? Theme.BTN_ON_HOT : Theme.BTN_ON;
                edgeHi = Theme.BTN_EDGE_HI_HOT;
            }
            case DISABLED -> {
                fill = Theme.BTN_FILL;
                edgeHi = Theme.BTN_EDGE_HI;
                // Clearing hot here also keeps the glyph colour below from showing hover.
                hot = false;
            }
            default -> {
                fill = hot ? Theme.BTN_FILL_HOT : Theme.BTN_FILL;
                edgeHi = hot ? Theme.BTN_EDGE_HI_HOT : Theme.BTN_EDGE_HI;
            }
        }
        bevel(ctx, x, y, size, size, fill, edgeHi);
        if (glyph != null) {
            int colour = state == Plate.DISABLED ? Theme.TEXT_FAINT : (hot ? Theme.TEXT_BRIGHT : Theme.TEXT_HEAD);
            // The glyph is a non-empty array of equal-length rows. Its width is the first row's
            // length and its height is the row count, both centred in the plate.
            Glyphs.draw(ctx, glyph, x + (size - glyph[0].length()) / 2, y + (size - glyph.length) / 2, colour);
        }
    }

    /**
     * A fill with a bevel — light top/left, dark bottom/right — shared by the plates, segments and keycaps.
     */
    public static void bevel(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int fill, int edgeHi) {
        int x1 = x + w;
        int y1 = y + h;
        ctx.fill(x, y, x1, y1, fill);
        // The light top and left edges stop 1 px short, and the dark bottom and right edges start
        // 1 px in. As a result, the top-right and bottom-left corner pixels keep the fill colour.
        ctx.fill(x, y, x1 - 1, y + 1, edgeHi);
        ctx.fill(x, y, x + 1, y1 - 1, edgeHi);
        ctx.fill(x + 1, y1 - 1, x1, y1, Theme.BTN_EDGE_LO);
        ctx.fill(x1 - 1, y + 1, x1, y1, Theme.BTN_EDGE_LO);
    }

    /**
     * One half of a segment pair: a centred label in the chosen, hovered or idle look.
     */
    public static void segment(GuiGraphicsExtractor ctx, Font font, String label, int x, int y, int w, int h,
                               boolean chosen, boolean hot) {
        segment(ctx, font, label, null, x, y, w, h, chosen, hot, true);
    }

    /**
     * {@link #segment} with an optional second line and a disabled state.
     */
    public static void segment(GuiGraphicsExtractor ctx, Font font, String label, String sub, int x, int y, int w, int h,
                               boolean chosen, boolean hot, boolean enabled) {
        if (!enabled) {
            // A disabled segment never shows hover, in either the fill or the text colour.
            hot = false;
        }
        int fill = chosen
                ? (hot ? Theme.BTN_ON_HOT : Theme.BTN_ON)
                : (hot ? Theme.BTN_FILL_HOT : Theme.BTN_FILL);
        bevel(ctx, x, y, w, h, fill, (hot || chosen) ? Theme.BTN_EDGE_HI_HOT : Theme.BTN_EDGE_HI);
        int text = !enabled ? Theme.TEXT_FAINT : ((chosen || hot) ? Theme.TEXT_BRIGHT : Theme.TEXT);
        if (sub == null) {
            // The +1 nudges the label down a pixel. For example, with h=20 and a 9 px line, the
            // label sits at y+6.
            Text.centred(ctx, font, Text.trim(font, label, w - 4), x + w / 2, y + (h - font.lineHeight) / 2 + 1, text);
        } else {
            // The label and sub line are stacked and centred as a two-line block.
            int top = y + (h - 2 * font.lineHeight) / 2 + 1;
            Text.centred(ctx, font, Text.trim(font, label, w - 4), x + w / 2, top, text);
            Text.centred(ctx, font, Text.trim(font, sub, w - 4), x + w / 2, top + font.lineHeight,
                    enabled ? Theme.TEXT_DIM : Theme.TEXT_FAINT);
        }
    }

    /**
     * A bevelled button with a centred label.
     *
     * @return the width drawn
     */
    public static int keycap(GuiGraphicsExtractor ctx, Font font, String label, int x, int y, int h) {
        int tw = font.width(label);
        int w = keycapWidth(font, label, h);
        bevel(ctx, x, y, w, h, Theme.BTN_FILL, Theme.BTN_EDGE_HI);
        ctx.text(font, label, x + (w - tw) / 2, y + (h - font.lineHeight) / 2 + 1, Theme.TEXT);
        return w;
    }

    /**
     * Width a {@link #keycap} of this {@code label} takes at button height {@code h}.
     */
    public static int keycapWidth(Font font, String label, int h) {
        // A keycap is never narrower than h+2. Labels get 12 px of padding at h>=16 and 6 px below
        // that. For example, a 30 px label gives 42 at h=20 and 36 at h=12, and an empty label at
        // h=20 gives 22.
        return Math.max(h + 2, font.width(label) + (h >= 16 ? 12 : 6));
    }

    // ---- state ------------------------------------------------------------------------------

    /**
     * A flat determinate bar: an empty track with the fill in the given colour, its width rounded to a whole pixel and the
     * fraction clamped to {@code [0, 1]}.
     */
    public static void bar(GuiGraphicsExtractor ctx, int x, int y, int w, int h, double fraction, int colour) {
        ctx.fill(x, y, x + w, y + h, Theme.BAR_TRACK);
        // For example, w=100 and fraction=0.333 gives a 33 px fill. A NaN fraction rounds to 0, so
        // only the track is drawn.
        int fw = (int) Math.round(w * Math.max(0, Math.min(1, fraction)));
        if (fw > 0) {
            ctx.fill(x, y, x + fw, y + h, colour);
        }
    }

    /** The framed surface for HUDs: a dark fill with gradient side edges and top and bottom lines. */
    public static void hudFrame(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        ctx.fill(x, y, x + w, y + h, Theme.HUD_BG);
        // The side gradients skip the top and bottom rows, which get their own lines. Those lines
        // reuse the gradient's start and end colours, so the edge colour runs unbroken.
        ctx.fillGradient(x, y + 1, x + 1, y + h - 1, Theme.HUD_EDGE_TOP, Theme.HUD_EDGE_BOTTOM);
        ctx.fillGradient(x + w - 1, y + 1, x + w, y + h - 1, Theme.HUD_EDGE_TOP, Theme.HUD_EDGE_BOTTOM);
        ctx.fill(x, y, x + w, y + 1, Theme.HUD_EDGE_TOP);
        ctx.fill(x, y + h - 1, x + w, y + h, Theme.HUD_EDGE_BOTTOM);
    }

    /** A two-pixel wide vertical bar in the given colour. */
    public static void accentBar(GuiGraphicsExtractor ctx, int x, int y, int h, int colour) {
        ctx.fill(x, y, x + 2, y + h, colour);
    }

    // ---- hit testing ------------------------------------------------------------------------

    /** Whether {@code (mx, my)} lies inside the rectangle. */
    public static boolean over(double mx, double my, int x, int y, int w, int h) {
        // The range is half-open, like fill's exclusive end coordinates, so adjacent rectangles
        // never both claim a pixel on their shared edge.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
