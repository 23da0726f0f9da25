/*
 * Tests Overrides, which reads launch settings from system properties under Overrides.PREFIX. It
 * covers the size and pixel parsers, how unusable values are reported and left out, and how valid
 * ones are laid over saved Settings and may switch the mode. The of helper builds the Properties a
 * -D flag would produce.
 */
package com.evvevo.config;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class OverridesTest {

    static Overrides of(String... kv) {
        Properties p = new Properties();
        // Arguments come in key, value pairs, so an odd count is not allowed.
        for (int i = 0; i < kv.length; i += 2) p.setProperty(Overrides.PREFIX + kv[i], kv[i + 1]);
        return Overrides.from(p);
    }

    @Test
    void sizesAcceptEverySeparatorAndRejectTheRest() {
        // Accepted separators are x, X, * and the multiplication sign, with spaces allowed around
        // the value and around the separator.
        for (String v : List.of("640x360", "640X360", "640*360", "640×360", " 640 x 360 ")) {
            assertArrayEquals(new int[] {640, 360}, Overrides.parseSize(v), v);
        }
        // Rejected: a missing or extra part, a zero or negative side, a non-number, and a single
        // number.
        for (String v : List.of("640x", "640x360x2", "0x360", "640x-1", "ax360", "640")) {
            assertNull(Overrides.parseSize(v), v);
        }
    }

    @Test
    void pixelCountsTakeSuffixesAndStayInRange() {
        assertEquals(1_000_000L, Overrides.parsePixels("1000000"));
        assertEquals(8_000_000L, Overrides.parsePixels("8M"));
        assertEquals(8_000_000L, Overrides.parsePixels("8mp"));
        // A suffix allows a fraction: 1.5M gives 1,500,000, and an underscore separator is
        // accepted too.
        assertEquals(1_500_000L, Overrides.parsePixels("1.5M"));
        assertEquals(800_000L, Overrides.parsePixels("800k"));
        assertEquals(800_000L, Overrides.parsePixels("800_000"));
        // Each returns null: a fraction below one, infinity, NaN, a count as large as 1e12, a
        // negative and a word.
        for (String v : List.of("0.4", "Infinity", "NaN", "1e12", "-5", "lots")) {
            assertNull(Overrides.parsePixels(v), v);
        }
    }

    @Test
    void badValuesAreReportedAndLeftOut() {
        Overrides o = of("enabled", "yes", "mode", "fast", "scale", "half", "fixed", "640x",
                "pixels", "0", "auto", "big", "filter", "blurry", "window", "tiny");
        // Each problem is reported as the full -D flag with its value, so the user sees which one
        // to fix.
        assertEquals(List.of("-Devvevo.enabled=yes", "-Devvevo.mode=fast", "-Devvevo.scale=half",
                "-Devvevo.fixed=640x", "-Devvevo.pixels=0", "-Devvevo.auto=big",
                "-Devvevo.filter=blurry", "-Devvevo.window=tiny"), o.problems());
        // Every value failed, so any() is false and applyTo leaves the saved scale of 80 alone.
        assertFalse(o.any());
        Settings saved = new Settings();
        saved.scalePercent = 80;
        assertEquals(80, o.applyTo(saved).scalePercent);
        assertTrue(o.applied().isEmpty());
    }

    @Test
    void blankValuesAndTheConfigPathAreNotSettings() {
        // A blank value counts as absent rather than as a problem, and config only supplies
        // configPath.
        Overrides o = of("enabled", "  ", "config", "x/evvevo.json");
        assertFalse(o.any());
        assertTrue(o.problems().isEmpty());
        assertEquals("x/evvevo.json", o.configPath());
    }

    @Test
    void givenValuesReplaceSavedOnesAndAreClamped() {
        // Keys and values ignore case and surrounding spaces; 500% drops its percent sign and is
        // clamped to SCALE_MAX, sharp is a filter word, full turns lowResWindow off, and 1920x1080
        // given as a size becomes 2,073,600 auto pixels.
        Overrides o = of("enabled", "FALSE", "mode", " Pixels ", "scale", "500%", "filter", "sharp",
                "window", "full", "auto", "1920x1080");
        Settings saved = new Settings();
        Settings s = o.applyTo(saved);
        assertFalse(s.enabled);
        assertEquals(Settings.Mode.PIXELS, s.mode);
        assertEquals(Settings.SCALE_MAX, s.scalePercent);
        assertEquals(Settings.Filter.NEAREST, s.filter);
        assertFalse(s.lowResWindow);
        assertEquals(2_073_600L, s.autoPixels);
        // applied() lists the parsed values in its own fixed order, not the order they were given.
        assertEquals(List.of("enabled=false", "scale=500", "auto=2073600", "filter=nearest",
                "window=full", "mode=pixels"), o.applied());
        // the saved settings are left as they were
        assertTrue(saved.enabled);
        assertEquals(100, saved.scalePercent);
    }

    @Test
    void oneSizeSettingImpliesItsModeAndSeveralImplyNone() {
        // A lone size setting picks its mode: scale gives SCALE, fixed FIXED, pixels PIXELS, and
        // auto gives AUTO even over a saved SCALE.
        assertEquals(Settings.Mode.SCALE, of("scale", "50").applyTo(new Settings()).mode);
        assertEquals(Settings.Mode.FIXED, of("fixed", "800x600").applyTo(new Settings()).mode);
        assertEquals(Settings.Mode.PIXELS, of("pixels", "2M").applyTo(new Settings()).mode);
        assertEquals(Settings.Mode.AUTO, of("auto", "2M").applyTo(scaleMode()).mode);
        assertTrue(of("fixed", "800x600").overridesMode());

        // Two size settings imply no mode, so the saved mode stands: SCALE stays SCALE and the
        // default stays AUTO.
        Overrides two = of("scale", "50", "pixels", "2M");
        assertFalse(two.overridesMode());
        assertEquals(Settings.Mode.SCALE, two.applyTo(scaleMode()).mode);
        assertEquals(Settings.Mode.AUTO, two.applyTo(new Settings()).mode);
        // An explicit mode wins over what a size setting would imply.
        assertEquals(Settings.Mode.FIXED, of("mode", "fixed", "scale", "50").applyTo(new Settings()).mode);
    }

    private static Settings scaleMode() {
        Settings s = new Settings();
        s.mode = Settings.Mode.SCALE;
        return s;
    }
}
