/*
 * Tests the Settings rules on their own. sanitize fills null enums and clamps each numeric field
 * to its bounds, Filter.parse accepts either the enum name or a descriptive word, and a Preset
 * switches scaling on and is only recognised again in SCALE mode at its exact percentage.
 */
package com.evvevo.config;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SettingsTest {

    @Test
    void sanitizeFillsNullsAndClampsEveryRange() {
        Settings s = new Settings();
        s.mode = null;
        s.filter = null;
        s.scalePercent = 5;
        s.fixedWidth = 9000;
        s.fixedHeight = 1;
        s.targetPixels = 1;
        s.autoPixels = 99_000_000;
        // Each field is out of range, some below and some above; sanitize clamps each one to the
        // nearest bound.
        s.sanitize();
        assertEquals(Settings.Mode.AUTO, s.mode);
        assertEquals(Settings.Filter.LINEAR, s.filter);
        assertEquals(Settings.SCALE_MIN, s.scalePercent);
        assertEquals(Settings.FIXED_MAX, s.fixedWidth);
        assertEquals(Settings.FIXED_MIN, s.fixedHeight);
        assertEquals(Settings.PIXELS_MIN, s.targetPixels);
        assertEquals(Settings.PIXELS_MAX, s.autoPixels);

        // The other side of each range, including Long.MAX_VALUE, lands on the opposite bound.
        s.scalePercent = 900;
        s.targetPixels = Long.MAX_VALUE;
        s.autoPixels = 5;
        s.sanitize();
        assertEquals(Settings.SCALE_MAX, s.scalePercent);
        assertEquals(Settings.PIXELS_MAX, s.targetPixels);
        assertEquals(Settings.PIXELS_MIN, s.autoPixels);

        // a missing or non-positive budget is the default, not the floor
        s.autoPixels = 0;
        assertEquals(Settings.AUTO_PIXELS_DEFAULT, s.sanitize().autoPixels);
    }

    @Test
    void filtersParseByNameOrWord() {
        // Case and surrounding spaces are ignored; smooth means LINEAR, sharp means NEAREST, and
        // an unknown word gives null.
        assertEquals(Settings.Filter.LINEAR, Settings.Filter.parse(" SMOOTH "));
        assertEquals(Settings.Filter.LINEAR, Settings.Filter.parse("linear"));
        assertEquals(Settings.Filter.NEAREST, Settings.Filter.parse("Sharp"));
        assertNull(Settings.Filter.parse("blurry"));
    }

    @Test
    void aPresetTurnsScalingOnAndIsFoundOnlyInScaleMode() {
        Settings s = new Settings();
        s.enabled = false;
        Settings.Preset.BALANCED.applyTo(s);
        assertTrue(s.enabled);
        assertEquals(Settings.Mode.SCALE, s.mode);
        assertEquals(75, s.scalePercent);
        assertEquals(Settings.Preset.BALANCED, Settings.Preset.of(s));

        // of matches only the exact percentage, so 74 is no preset while 50 is PERFORMANCE, and
        // disabled or non-SCALE settings match none.
        s.scalePercent = 74;
        assertNull(Settings.Preset.of(s));
        s.scalePercent = 50;
        assertEquals(Settings.Preset.PERFORMANCE, Settings.Preset.of(s));
        s.enabled = false;
        assertNull(Settings.Preset.of(s));
        s.enabled = true;
        s.mode = Settings.Mode.PIXELS;
        assertNull(Settings.Preset.of(s));
    }
}
