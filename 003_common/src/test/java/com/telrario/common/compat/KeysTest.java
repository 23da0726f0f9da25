/*
 * Checks the Keys helpers that map key codes to hotbar slots and recognise Enter: numberRowSlot
 * covers keys 1 to 9, toolRowSlot also maps 0 to the tenth slot, and both give -1 for other keys.
 */
package com.telrario.common.compat;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KeysTest {

    @Test
    void digitsOneToNineNameSlotsAndZeroOnlyTheToolRowsTenth() {
        assertEquals(0, Keys.numberRowSlot(Keys.KEY_1));
        assertEquals(4, Keys.numberRowSlot(Keys.KEY_5));
        assertEquals(8, Keys.numberRowSlot(Keys.KEY_1 + 8));
        assertEquals(-1, Keys.numberRowSlot(Keys.KEY_1 + 9));
        assertEquals(-1, Keys.numberRowSlot(Keys.KEY_0));
        assertEquals(-1, Keys.numberRowSlot(Keys.KEY_B));
        assertEquals(9, Keys.toolRowSlot(Keys.KEY_0));
        assertEquals(2, Keys.toolRowSlot(Keys.KEY_3));
        assertEquals(-1, Keys.toolRowSlot(Keys.KEY_ESCAPE));
    }

    @Test
    void bothEnterKeysCount() {
        assertTrue(Keys.isEnter(Keys.KEY_RETURN));
        // The numpad Enter counts as well as the main one.
        assertTrue(Keys.isEnter(Keys.KEY_NUMPADENTER));
        assertFalse(Keys.isEnter(Keys.KEY_TAB));
    }
}
