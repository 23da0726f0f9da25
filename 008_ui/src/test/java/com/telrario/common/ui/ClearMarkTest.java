/*
 * Checks the clear mark's press target on a 120×20 box at (100, 50). Nothing counts while the box
 * is empty; with text, the target runs from 202 to just under 217 across and from 52 to just under
 * 67 down.
 */
package com.telrario.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class ClearMarkTest {

    @Test
    void theMarkAndThreePixelsAroundItHitOnlyWhileTheBoxHoldsText() {
        EditBox box = new EditBox(new Font(), 100, 50, 120, 20, Component.empty());
        assertFalse(ClearMark.over(box, 208, 58)); // the mark spans 205..213 x 55..63
        box.setValue("text");
        assertTrue(ClearMark.over(box, 202, 52));
        assertTrue(ClearMark.over(box, 216.9, 66.9));
        assertFalse(ClearMark.over(box, 201.9, 58));
        assertFalse(ClearMark.over(box, 217, 58));
        assertFalse(ClearMark.over(box, 208, 67));
    }
}
