package com.evvevo.config;

/**
 * The pure half of the scaler: window size + {@link Settings} → world buffer size.
 */
public final class Resolution {
    private Resolution() {}

    /** A {@code width × height} pair, in pixels. */
    public record Size(int width, int height) {
        public long pixels() {
            return (long) width * height;
        }

        @Override
        public String toString() {
            return width + "×" + height;
        }
    }

    /**
     * Resolves the world buffer size at a pixel density of 1.
     */
    public static Size of(Settings s, int windowWidth, int windowHeight, int maxTexture) {
        return of(s, windowWidth, windowHeight, maxTexture, 1);
    }

    /**
     * @param pixelDensity framebuffer pixels per window pixel; only {@link Settings.Mode#AUTO} reads it
     */
    public static Size of(Settings s,
                          int windowWidth,
                          int windowHeight,
                          int maxTexture,
                          double pixelDensity) {
        Size window = new Size(windowWidth, windowHeight);
        // Disabled, or an empty window, draws at the window's size.
        if (!s.enabled || windowWidth <= 0 || windowHeight <= 0) {
            return window;
        }
        // A cap of at least 1 keeps the divisions in scaled finite and every axis positive.
        int cap = Math.max(1, maxTexture);
        return switch (s.mode) {
            case AUTO -> {
                // Only on a high-density display, and only past the budget, is the world brought
                // down to the budget's pixel count.
                long pixels = (long) windowWidth * windowHeight;
                // Example: at density 2, a 3840×2160 window has 8294400 pixels, over the default
                // budget of 3686400; the factor sqrt(3686400 / 8294400) = 2/3 gives 2560×1440.
                yield pixelDensity < Settings.HIGH_DPI || pixels <= s.autoPixels
                    ? scaled(windowWidth, windowHeight, 1, cap)
                    : scaled(windowWidth, windowHeight, Math.sqrt((double) s.autoPixels / pixels), cap);
            }
            case SCALE -> scaled(windowWidth, windowHeight, s.scalePercent / 100.0, cap);
            // The window's shape is ignored; only each axis is capped.
            case FIXED -> new Size(Math.min(s.fixedWidth, cap), Math.min(s.fixedHeight, cap));
            // Example: 1000000 pixels in a 1920×1080 window gives a factor of about 0.694 and
            // 1333×750. A target above the window's pixel count scales up.
            case PIXELS -> scaled(windowWidth, windowHeight,
                Math.sqrt(s.targetPixels / ((double) windowWidth * windowHeight)), cap);
        };
    }

    /**
     * Scales both axes by {@code factor}, lowered where needed so that neither exceeds {@code cap};
     * each axis is at least 1. Both axes use the same factor, so the window's shape is kept.
     */
    static Size scaled(int w, int h, double factor, int cap) {
        // Example: 10000×5000 at 2.0 with a cap of 16384 gets f = 1.6384 and 16384×8192.
        double f = Math.min(factor, Math.min((double) cap / w, (double) cap / h));
        int sw = (int) Math.max(1, Math.min(cap, Math.round(w * f)));
        int sh = (int) Math.max(1, Math.min(cap, Math.round(h * f)));
        return new Size(sw, sh);
    }

    /**
     * The world buffer as a rounded percentage of the window's pixels; 100 for an empty window.
     */
    public static int percentOfWindow(Size world, int windowWidth, int windowHeight) {
        long window = (long) windowWidth * windowHeight;
        if (window <= 0) return 100;
        return (int) Math.round(world.pixels() * 100.0 / window);
    }
}
