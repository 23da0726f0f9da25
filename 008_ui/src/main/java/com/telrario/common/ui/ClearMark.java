package com.telrario.common.ui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

/**
 * The clear mark that sits inside an {@link EditBox}. It draws and hit-tests the <i>same</i> square, so the area that can be
 * pressed is where the mark is drawn.
 */
public final class ClearMark {

    /** How much clicking around the mark still counts as clicking on it. */
    private static final int HIT_PAD = 3;

    private ClearMark() {}

    private static int x(EditBox box) {
        // The mark is 9 px square and sits 6 px in from the box's right edge. For example, a box
        // at x=100 that is 120 wide puts it at x=205.
        return box.getX() + box.getWidth() - 6 - 9;
    }

    private static int y(EditBox box) {
        // This centres the 9 px mark vertically. For example, a box at y=50 that is 20 tall gives
        // y=55.
        return box.getY() + (box.getHeight() - 9) / 2;
    }

    /**
     * Only whatever is in the box is worth clearing.
     */
    public static boolean over(EditBox box, double mouseX, double mouseY) {
        // The hit square is the mark grown by 3 px on every side, so it is 15×15. An empty box
        // never reports a hit.
        return !box.getValue().isEmpty()
                && Draw.over(mouseX, mouseY, x(box) - HIT_PAD, y(box) - HIT_PAD,
                        9 + HIT_PAD * 2, 9 + HIT_PAD * 2);
    }

    public static void draw(GuiGraphicsExtractor ctx, EditBox box, int mouseX, int mouseY) {
        if (box.getValue().isEmpty()) {
            return;
        }
        Glyphs.draw(ctx, Glyphs.CROSS, x(box), y(box), over(box, mouseX, mouseY) ? Theme.TEXT : Theme.TEXT_FAINT);
    }

    /**
     * Clears the box and keeps it focused.
     *
     * @return whether the click landed on the mark
     */
    public static boolean click(Screen screen, EditBox box, double mouseX, double mouseY) {
        if (!over(box, mouseX, mouseY)) return false;
        box.setValue("");
        // Both the screen's focus and the box's own flag are set, so typing goes straight back
        // into the box.
        screen.setFocused(box);
        box.setFocused(true);
        return true;
    }
}
