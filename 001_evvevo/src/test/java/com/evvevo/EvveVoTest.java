/*
 * Checks the one-line summary EvveVo.describe builds from a Settings. It covers the default auto
 * text, then scale, fixed and pixel modes with the filter and window options changed, and finally
 * the disabled case, which drops every other detail.
 */
package com.evvevo;

import static org.junit.jupiter.api.Assertions.*;

import com.evvevo.config.Settings;

import org.junit.jupiter.api.Test;

class EvveVoTest {

    @Test
    void describeNamesTheModeFilterAndWindow() {
        Settings s = new Settings();
        assertEquals("world at auto: at most 3.69 megapixels on a high-DPI screen, the window's size otherwise, "
                + "linear upscaling, whole game at standard resolution on a high-DPI screen", EvveVo.describe(s));
        s.lowResWindow = false;
        s.filter = Settings.Filter.NEAREST;
        s.mode = Settings.Mode.SCALE;
        s.scalePercent = 75;
        assertEquals("world at 75% of the window, nearest upscaling", EvveVo.describe(s));
        s.mode = Settings.Mode.FIXED;
        // An untouched fixed size is named as 640x360.
        assertTrue(EvveVo.describe(s).startsWith("world at 640x360, "));
        s.mode = Settings.Mode.PIXELS;
        s.targetPixels = 2_073_600;
        // 2,073,600 pixels is shown as megapixels to two decimals: 2.07.
        assertTrue(EvveVo.describe(s).startsWith("world at 2.07 megapixels, "));
        s.enabled = false;
        assertEquals("off, the world is drawn at the window's size", EvveVo.describe(s));
    }
}
