package com.evvevo.config;

public final class Settings {
    public enum Mode { AUTO, SCALE, FIXED, PIXELS }

    /**
     * How the world buffer is sampled when it is scaled into the window.
     */
    public enum Filter {
        NEAREST("sharp"),
        LINEAR("smooth");

        public final String word;

        Filter(String word) {
            this.word = word;
        }

        /** Accepts the enum's name or its word. */
        public static Filter parse(String s) {
            for (Filter f : values()) {
                // Name and word are both compared trimmed and without case, so "SMOOTH" and "
                // linear " both give LINEAR.
                if (f.name().equalsIgnoreCase(s.trim()) || f.word.equalsIgnoreCase(s.trim())) {
                    return f;
                }
            }
            return null;
        }
    }

    /**
     * The range sanitize clamps scalePercent into.
     */
    public static final int SCALE_MIN = 10;
    public static final int SCALE_MAX = 200;

    public static final int FIXED_MIN = 16;
    public static final int FIXED_MAX = 7680;

    /**
     * 128 × 128.
     */
    public static final long PIXELS_MIN = 16_384;
    /**
     * 7680 × 4320, the largest fixed size.
     */
    public static final long PIXELS_MAX = 33_177_600;

    /**
     * The default pixel budget of {@link Mode#AUTO}.
     */
    public static final long AUTO_PIXELS_DEFAULT = 3_686_400;

    /**
     * Framebuffer pixels per window pixel from which {@link Mode#AUTO} holds the world to its budget.
     */
    public static final double HIGH_DPI = 1.5;

    public boolean enabled = true;
    public Mode mode = Mode.AUTO;
    /** 100 = full resolution, smaller = fewer pixels. */
    public int scalePercent = 100;
    public int fixedWidth = 640;
    public int fixedHeight = 360;
    public long targetPixels = 1_000_000;
    /** The pixel budget of the automatic mode. */
    public long autoPixels = AUTO_PIXELS_DEFAULT;
    public Filter filter = Filter.LINEAR;

    /**
     * The window setting: {@code true} is {@code low}, {@code false} is {@code full}.
     */
    public boolean lowResWindow = true;

    /**
     * Every field is copied here; a field left out would fall back to its default in each copy and
     * so in each Config update.
     */
    public Settings copy() {
        Settings s = new Settings();
        s.enabled = enabled;
        s.mode = mode;
        s.scalePercent = scalePercent;
        s.fixedWidth = fixedWidth;
        s.fixedHeight = fixedHeight;
        s.targetPixels = targetPixels;
        s.autoPixels = autoPixels;
        s.filter = filter;
        s.lowResWindow = lowResWindow;
        return s;
    }

    /**
     * Fills in missing values and clamps everything into its supported range.
     */
    public Settings sanitize() {
        // Null values, as a file can hold them, get the defaults.
        if (mode == null) mode = Mode.AUTO;
        if (filter == null) filter = Filter.LINEAR;
        scalePercent = clamp(scalePercent, SCALE_MIN, SCALE_MAX);
        fixedWidth = clamp(fixedWidth, FIXED_MIN, FIXED_MAX);
        fixedHeight = clamp(fixedHeight, FIXED_MIN, FIXED_MAX);
        targetPixels = Math.max(PIXELS_MIN, Math.min(PIXELS_MAX, targetPixels));
        // A missing or non-positive budget falls back to the default.
        autoPixels = autoPixels <= 0 ? AUTO_PIXELS_DEFAULT : Math.max(PIXELS_MIN, Math.min(PIXELS_MAX, autoPixels));
        return this;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Fixed scale percentages; applying one turns scaling on in {@link Mode#SCALE}.
     */
    public enum Preset {
        PERFORMANCE(50),
        BALANCED(75),
        QUALITY(100);

        public final int scalePercent;

        Preset(int scalePercent) {
            this.scalePercent = scalePercent;
        }

        /**
         * Turns scaling on in {@link Mode#SCALE} at this preset's percentage.
         */
        public void applyTo(Settings s) {
            // Applying a preset also turns scaling on and switches the mode, so of then finds this
            // preset.
            s.enabled = true;
            s.mode = Mode.SCALE;
            s.scalePercent = scalePercent;
        }

        /**
         * Which preset these settings already are, or {@code null}.
         */
        public static Preset of(Settings s) {
            // A preset matches only when scaling is on in SCALE mode at exactly its percentage.
            if (!s.enabled || s.mode != Mode.SCALE) return null;
            for (Preset p : values()) {
                if (p.scalePercent == s.scalePercent) return p;
            }
            return null;
        }
    }
}
