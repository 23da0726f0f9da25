package com.telrario.common.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Width-aware text helpers: trimming with an ellipsis, wrapping into lines, and aligned draws.
 */
public final class Text {

    /** The truncation mark. */
    public static final String ELLIPSIS = "…";

    private Text() {}

    // --- one line -------------------------------------------------------------------------------

    /**
     * {@code s} clipped to {@code maxW} pixels, with an ellipsis when it had to lose anything.
     *
     * <p>Returned unchanged when it already fits.</p>
     */
    public static String trim(Font font, String s, int maxW) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        if (font.width(s) <= maxW) {
            return s;
        }
        int room = maxW - font.width(ELLIPSIS);
        // If not even the ellipsis fits, the result is empty rather than a bare ellipsis.
        if (room <= 0) {
            return "";
        }
        return font.plainSubstrByWidth(s, room) + ELLIPSIS;
    }

    // --- many lines -----------------------------------------------------------------------------

    /**
     * {@code s} laid into lines no wider than {@code maxW} pixels.
     *
     * <p>Each {@code \n} starts a new line; a word wider than {@code maxW} is split across lines.</p>
     */
    public static List<String> wrap(Font font, String s, int maxW) {
        List<String> out = new ArrayList<>();
        if (s == null) {
            return out;
        }
        // The -1 limit keeps trailing empty strings, so "a\n" gives two lines, the second one
        // empty.
        for (String para : s.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            // Consecutive spaces yield empty words, which rejoin with a space, so runs of spaces
            // survive where they fit.
            for (String word : para.split(" ")) {
                String tryLine = line.isEmpty() ? word : line + " " + word;
                if (font.width(tryLine) <= maxW) {
                    line.setLength(0);
                    line.append(tryLine);
                } else {
                    if (!line.isEmpty()) {
                        out.add(line.toString());
                    }
                    line.setLength(0);
                    // a word longer than the line breaks itself rather than running off the page;
                    // at least one character is taken per line so the loop always advances
                    while (font.width(word) > maxW && maxW > 0) {
                        String head = font.plainSubstrByWidth(word, maxW);
                        if (head.isEmpty()) {
                            head = word.substring(0, 1);
                        }
                        out.add(head);
                        word = word.substring(head.length());
                    }
                    line.append(word);
                }
            }
            // Each paragraph's last line is always added, even when empty, so blank lines are
            // kept.
            out.add(line.toString());
        }
        return out;
    }

    /**
     * {@link #wrap} with a ceiling on the line count: at most {@code maxLines} lines, the last one ending in an
     * ellipsis when anything was cut.
     */
    public static List<String> wrap(Font font, String s, int maxW, int maxLines) {
        List<String> lines = wrap(font, s, maxW);
        // Once the lines overflow, maxLines must be at least 1, since the last kept line is read
        // below.
        if (lines.size() <= maxLines) {
            return lines;
        }
        List<String> cut = new ArrayList<>(lines.subList(0, maxLines));
        String last = cut.get(maxLines - 1);
        cut.set(maxLines - 1, font.width(last + ELLIPSIS) <= maxW ? last + ELLIPSIS : trim(font, last + ELLIPSIS, maxW));
        return cut;
    }

    /**
     * Wraps on words like {@link #wrap}, but a word too long for the column is ellipsized onto its own line instead
     * of being split. Newlines are not treated specially, empty trailing lines are dropped, and at most
     * {@code maxLines} lines are returned, the last one ending in an ellipsis when anything was cut.
     */
    public static List<String> wrapWords(Font font, String s, int maxW, int maxLines) {
        List<String> out = new ArrayList<>();
        if (s == null) {
            return out;
        }
        StringBuilder line = new StringBuilder();
        // Only spaces break words here, so a newline stays inside its word and is measured with
        // it.
        for (String word : s.split(" ")) {
            String tryLine = line.isEmpty() ? word : line + " " + word;
            if (font.width(tryLine) <= maxW) {
                line.setLength(0);
                line.append(tryLine);
            } else {
                if (!line.isEmpty()) {
                    out.add(line.toString());
                }
                // a word wider than the column gets the line to itself, ellipsized to fit
                line.setLength(0);
                line.append(font.width(word) > maxW ? trim(font, word, maxW) : word);
            }
        }
        // An empty trailing line is dropped, so an empty string gives no lines.
        if (!line.isEmpty()) {
            out.add(line.toString());
        }
        if (out.size() <= maxLines) {
            return out;
        }
        List<String> cut = new ArrayList<>(out.subList(0, maxLines));
        String last = cut.get(maxLines - 1);
        cut.set(maxLines - 1, font.width(last + ELLIPSIS) <= maxW ? last + ELLIPSIS : trim(font, last + ELLIPSIS, maxW));
        return cut;
    }

    /**
     * Draw {@code s} wrapped to {@code maxW} starting at ({@code x},{@code y}).
     *
     * <p>Exactly the lines {@link #wrap} returns, each advanced by {@link #lineStep}. A null {@code ctx} draws
     * nothing but still measures.</p>
     *
     * @return the y just below the last line
     */
    public static int paragraph(GuiGraphicsExtractor ctx, Font font, String s, int x, int y, int maxW, int colour) {
        for (String line : wrap(font, s, maxW)) {
            if (ctx != null) {
                ctx.text(font, line, x, y, colour);
            }
            // With ctx null this only measures. The result is y plus one lineStep per wrapped
            // line.
            y += lineStep(font);
        }
        return y;
    }

    /** Pixels from one line of wrapped text to the next. */
    public static int lineStep(Font font) {
        // With a line height of 9 this is 10.
        return font.lineHeight + Theme.LINE_GAP;
    }

    // --- aligned draws --------------------------------------------------------------------------

    /** Draws {@code s} so it is centred on {@code cx}. */
    public static void centred(GuiGraphicsExtractor ctx, Font font, String s, int cx, int y, int colour) {
        // Integer halving puts an odd width's extra pixel on the right of cx.
        ctx.text(font, s, cx - font.width(s) / 2, y, colour);
    }

    /** Draws {@code s} so its right edge sits on {@code right}. */
    public static void right(GuiGraphicsExtractor ctx, Font font, String s, int right, int y, int colour) {
        ctx.text(font, s, right - font.width(s), y, colour);
    }
}
