package com.telrario.common.ui;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Small pixel glyphs: a glyph is an array of equal-length rows, one character per pixel, where {@code '#'} marks a
 * drawn pixel and any other character leaves it clear.
 *
 * <p>{@link #eye}, {@link #folder} and {@link #star} are the list icons; each is drawn centred on a point and fits
 * inside one {@link Theme#ICON} square.</p>
 */
public final class Glyphs {

    /** The 9×9 cross of a clear mark. */
    public static final String[] CROSS = {
            "##.....##",
            ".##...##.",
            "..##.##..",
            "...###...",
            "....#....",
            "...###...",
            "..##.##..",
            ".##...##.",
            "##.....##",
    };

    private static final String[] EYE_WHITE = {
            "...#####...",
            ".#########.",
            "###########",
            "###########",
            "###########",
            ".#########.",
            "...#####...",
    };

    private static final String[] EYE_LID = {
            "#.........#",
            ".##.....##.",
            "...#####...",
            "..#..#..#..",
    };

    private static final String[] STAR = {
            "....#....",
            "....#....",
            "...###...",
            "#########",
            ".#######.",
            "..#####..",
            "..#####..",
            ".###.###.",
            ".#.....#.",
    };

    private Glyphs() {}

    /**
     * One glyph with its top-left pixel at {@code (x, y)}.
     */
    public static void draw(GuiGraphicsExtractor ctx, String[] glyph, int x, int y, int colour) {
        for (int row = 0; row < glyph.length; row++) {
            String line = glyph[row];
            for (int col = 0; col < line.length(); col++) {
                if (line.charAt(col) == '#') {
                    ctx.fill(x + col, y + row, x + col + 1, y + row + 1, colour);
                }
            }
        }
    }

    /**
     * The visibility eye: open, a light eye with a dark pupil; shut, a grey closed lid with lashes.
     */
    public static void eye(GuiGraphicsExtractor ctx, int cx, int cy, boolean open) {
        if (open) {
            // The eye is 11×7, so its middle pixel lands on (cx, cy), and so does the 3×3 pupil's.
            draw(ctx, EYE_WHITE, cx - 5, cy - 3, Theme.TEXT);
            ctx.fill(cx - 1, cy - 1, cx + 2, cy + 2, Theme.EYE_PUPIL);
        } else {
            // The lid's lowest curve sits on cy, with the lashes hanging a row below it.
            draw(ctx, EYE_LID, cx - 5, cy - 2, Theme.EYE_SHUT);
        }
    }

    /**
     * The folder mark: a 12×10 folder with a lighter tab and lip and a dark edge along the bottom and right.
     */
    public static void folder(GuiGraphicsExtractor ctx, int cx, int cy) {
        int x = cx - 6;
        int y = cy - 5;
        ctx.fill(x, y, x + 5, y + 2, Theme.FOLDER_TAB);
        ctx.fill(x, y + 2, x + 12, y + 10, Theme.FOLDER);
        ctx.fill(x, y + 2, x + 12, y + 3, Theme.FOLDER_TAB);
        // The bottom line spans the full width and the right one stops above it, so no pixel is
        // filled twice.
        ctx.fill(x, y + 9, x + 12, y + 10, Theme.FOLDER_EDGE);
        ctx.fill(x + 11, y + 3, x + 12, y + 9, Theme.FOLDER_EDGE);
    }

    /**
     * The favourite star: gold when {@code on}, faint when not.
     */
    public static void star(GuiGraphicsExtractor ctx, int cx, int cy, boolean on) {
        draw(ctx, STAR, cx - 4, cy - 4, on ? Theme.STAR : Theme.TEXT_FAINT);
    }
}
