/*
 * Checks Resolution.of, which turns Settings plus a window size, a largest texture side and an
 * optional display density into the world's render size. It also checks percentOfWindow, which
 * gives that size as a rounded share of the window's pixels.
 */
package com.evvevo.config;

import static org.junit.jupiter.api.Assertions.*;

import com.evvevo.config.Resolution.Size;

import org.junit.jupiter.api.Test;

class ResolutionTest {

    static final int CAP = 16384;

    static Settings mode(Settings.Mode m) {
        Settings s = new Settings();
        s.mode = m;
        return s;
    }

    @Test
    void offOrAnEmptyWindowDrawsAtTheWindowSize() {
        Settings s = mode(Settings.Mode.SCALE);
        s.scalePercent = 50;
        s.enabled = false;
        assertEquals(new Size(1920, 1080), Resolution.of(s, 1920, 1080, CAP));
        s.enabled = true;
        // A zero-width window is passed through as it is instead of being scaled.
        assertEquals(new Size(0, 1080), Resolution.of(s, 0, 1080, CAP));
    }

    @Test
    void autoHoldsTheBudgetOnlyOnAHighDensityScreen() {
        Settings s = mode(Settings.Mode.AUTO);
        // 3840x2160 is 8,294,400 pixels, over the default 3,686,400 budget, so at density 2 or
        // HIGH_DPI it shrinks to 2560x1440, exactly the budget; at 1.4 or with no density it stays
        // full size.
        assertEquals(new Size(2560, 1440), Resolution.of(s, 3840, 2160, CAP, 2));
        assertEquals(new Size(2560, 1440), Resolution.of(s, 3840, 2160, CAP, Settings.HIGH_DPI));
        assertEquals(new Size(3840, 2160), Resolution.of(s, 3840, 2160, CAP, 1.4));
        assertEquals(new Size(3840, 2160), Resolution.of(s, 3840, 2160, CAP));
        // within the budget the window size stays, but the texture cap still holds
        assertEquals(new Size(1920, 1080), Resolution.of(s, 1920, 1080, CAP, 2));
        // 1920x1080 is within budget, but a 1024 cap cuts the width and the height follows the
        // ratio: 1080 * 1024 / 1920 = 576.
        assertEquals(new Size(1024, 576), Resolution.of(s, 1920, 1080, 1024, 2));
    }

    @Test
    void scaleKeepsTheShapeUnderTheCap() {
        Settings s = mode(Settings.Mode.SCALE);
        s.scalePercent = 50;
        assertEquals(new Size(960, 540), Resolution.of(s, 1920, 1080, CAP));
        s.scalePercent = 200;
        // 200% of 10000x5000 is 20000x10000; the width is cut to the 16384 cap and the height
        // shrinks by the same ratio, to 8192.
        assertEquals(new Size(16384, 8192), Resolution.of(s, 10000, 5000, CAP));
        s.scalePercent = 10;
        // 10% of a height of 3 is 0.3, yet the height comes out as 1, not 0.
        assertEquals(new Size(100, 1), Resolution.of(s, 1000, 3, CAP));
    }

    @Test
    void fixedIgnoresTheWindowAndCapsEachAxis() {
        Settings s = mode(Settings.Mode.FIXED);
        assertEquals(new Size(640, 360), Resolution.of(s, 3000, 3000, CAP));
        s.fixedWidth = 7680;
        s.fixedHeight = 4320;
        // Each axis is capped on its own, so 7680x4320 under a 4096 cap becomes a square 4096x4096
        // rather than a scaled 16:9.
        assertEquals(new Size(4096, 4096), Resolution.of(s, 800, 600, 4096));
    }

    @Test
    void pixelsScalesToTheTargetCountEitherWay() {
        Settings s = mode(Settings.Mode.PIXELS);
        // With the default target, 1920x1080 shrinks to 1333x750, keeping the ratio.
        assertEquals(new Size(1333, 750), Resolution.of(s, 1920, 1080, CAP));
        // Four times the window's pixels doubles each side: 800x600 becomes 1600x1200.
        s.targetPixels = 4 * 800 * 600;
        assertEquals(new Size(1600, 1200), Resolution.of(s, 800, 600, CAP));
    }

    @Test
    void percentOfWindowRoundsAndAnEmptyWindowIsWhole() {
        assertEquals(25, Resolution.percentOfWindow(new Size(960, 540), 1920, 1080));
        // 1333 * 750 = 999,750 of 2,073,600 is 48.2%, rounded to 48.
        assertEquals(48, Resolution.percentOfWindow(new Size(1333, 750), 1920, 1080));
        // An empty window reports 100 instead of dividing by zero.
        assertEquals(100, Resolution.percentOfWindow(new Size(5, 5), 0, 0));
    }
}
