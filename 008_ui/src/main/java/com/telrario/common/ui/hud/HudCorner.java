package com.telrario.common.ui.hud;

/// A screen corner; an anchored overlay hangs off the nearest one.
public enum HudCorner {
    TOP_LEFT(false, false),
    TOP_RIGHT(true, false),
    BOTTOM_LEFT(false, true),
    BOTTOM_RIGHT(true, true);

    final boolean right;
    final boolean bottom;

    HudCorner(boolean right, boolean bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    // Screen point -> nearest corner
    static HudCorner nearest(double x, double y, int sw, int sh) {
        // A point exactly on a centre line counts as left or top, since both tests are strict.
        boolean r = x > sw / 2.0;
        boolean b = y > sh / 2.0;
        return b ? (r ? BOTTOM_RIGHT : BOTTOM_LEFT) : (r ? TOP_RIGHT : TOP_LEFT);
    }
}
