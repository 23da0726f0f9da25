/*
 * Reads the -Devvevo.* system properties once into nullable fields, where null means the flag was
 * not given, and records each unusable value as a problem string instead of throwing. applyTo then
 * lays the given fields over a copy of the saved settings and sanitizes the result, so
 * out-of-range numbers are clamped there rather than here. A mode comes from the mode flag or,
 * failing that, is implied when exactly one size flag is given. The overrides queries let callers
 * tell which settings a launch flag currently pins.
 */
package com.evvevo.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Settings given as {@code -Devvevo.*} system properties.
 *
 * <p>Each one given replaces the saved value; each one left out keeps it. Nothing here is written
 * back to the file.
 */
public final class Overrides {
    public static final String PREFIX = "evvevo.";

    /**
     * Each of these stays null when its property is absent, blank or unusable, and applyTo only
     * touches settings whose field is non-null.
     */
    private Boolean enabled;
    private Settings.Mode mode;
    private Integer scale;
    /**
     * Holds {width, height}, both positive, exactly as parseSize returns it.
     */
    private int[] fixed;
    private Long pixels;
    private Long auto;
    private Settings.Filter filter;
    private Boolean lowResWindow;
    private String configPath;

    /**
     * Cleared and refilled by every applyTo call, so applied() only describes the latest call.
     */
    private final List<String> applied = new ArrayList<>();
    private final List<String> problems = new ArrayList<>();

    private Overrides() {}

    public static Overrides from(Properties props) {
        Overrides o = new Overrides();

        String v;
        // Only these two words are accepted; anything else is reported rather than read as false.
        if ((v = get(props, "enabled")) != null) {
            if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false")) {
                o.enabled = Boolean.parseBoolean(v);
            } else {
                o.problem("enabled", v);
            }
        }
        if ((v = get(props, "mode")) != null) {
            o.mode = parseEnum(Settings.Mode.class, v);
            if (o.mode == null) o.problem("mode", v);
        }
        if ((v = get(props, "scale")) != null) {
            try {
                // A trailing percent sign is dropped, so 75% and 75 both give 75. The range is not
                // checked here; sanitize in applyTo clamps it, so 500 ends up as 200.
                o.scale = Integer.parseInt(v.endsWith("%") ? v.substring(0, v.length() - 1) : v);
            } catch (NumberFormatException e) {
                o.problem("scale", v);
            }
        }
        if ((v = get(props, "fixed")) != null) {
            o.fixed = parseSize(v);
            if (o.fixed == null) o.problem("fixed", v);
        }
        if ((v = get(props, "pixels")) != null) {
            o.pixels = parsePixels(v);
            if (o.pixels == null) o.problem("pixels", v);
        }
        if ((v = get(props, "auto")) != null) {
            // Either a size, taken as its pixel count, or a pixel count.
            int[] size = parseSize(v);
            // The long cast keeps the product from overflowing int. For example, 1920x1080 becomes
            // 2073600.
            o.auto = size != null ? Long.valueOf((long) size[0] * size[1]) : parsePixels(v);
            if (o.auto == null) o.problem("auto", v);
        }
        if ((v = get(props, "filter")) != null) {
            o.filter = Settings.Filter.parse(v);
            if (o.filter == null) o.problem("filter", v);
        }
        // "low" or "full".
        if ((v = get(props, "window")) != null) {
            if (v.equalsIgnoreCase("low")) {
                o.lowResWindow = true;
            } else if (v.equalsIgnoreCase("full")) {
                o.lowResWindow = false;
            } else {
                o.problem("window", v);
            }
        }
        // Not validated; a blank value is read as absent, and Config then uses its default path.
        o.configPath = get(props, "config");
        return o;
    }

    /**
     * Lays what was given over what is configured, returning what actually takes effect.
     * Everything not given comes from {@code saved}.
     */
    public Settings applyTo(Settings saved) {
        Settings s = saved.copy();
        applied.clear();

        if (enabled != null) { s.enabled = enabled; applied.add("enabled=" + enabled); }
        if (scale != null) { s.scalePercent = scale; applied.add("scale=" + scale); }
        if (fixed != null) {
            s.fixedWidth = fixed[0];
            s.fixedHeight = fixed[1];
            applied.add("fixed=" + fixed[0] + "x" + fixed[1]);
        }
        if (pixels != null) { s.targetPixels = pixels; applied.add("pixels=" + pixels); }
        if (auto != null) { s.autoPixels = auto; applied.add("auto=" + auto); }
        if (filter != null) { s.filter = filter; applied.add("filter=" + lower(filter)); }
        if (lowResWindow != null) {
            s.lowResWindow = lowResWindow;
            applied.add("window=" + (lowResWindow ? "low" : "full"));
        }

        // Without a mode given, exactly one size setting given implies its mode; none or several
        // leave the saved mode.
        Settings.Mode m = mode != null ? mode : impliedMode();
        if (m != null) {
            s.mode = m;
            applied.add("mode=" + lower(m));
        }

        // Sanitizing also clamps the override values, so a fixed size of 10000x20 takes effect as
        // 7680x16.
        return s.sanitize();
    }

    private Settings.Mode impliedMode() {
        // Example: with scale and pixels both given, the count is 2, so no mode is implied and the
        // saved mode stays.
        int given = (scale != null ? 1 : 0) + (fixed != null ? 1 : 0)
            + (pixels != null ? 1 : 0) + (auto != null ? 1 : 0);
        if (given != 1) return null;
        return scale != null ? Settings.Mode.SCALE
            : fixed != null ? Settings.Mode.FIXED
            : pixels != null ? Settings.Mode.PIXELS : Settings.Mode.AUTO;
    }

    /**
     * configPath is not counted, so a launch that only names a config file reports no overrides.
     */
    public boolean any() {
        return enabled != null || mode != null
            || scale != null || fixed != null || pixels != null || auto != null
            || filter != null || lowResWindow != null;
    }

    /** What took effect, in a form worth printing. */
    public List<String> applied() {
        return List.copyOf(applied);
    }

    /** What was given and could not be used. */
    public List<String> problems() {
        return List.copyOf(problems);
    }

    public String configPath() {
        return configPath;
    }

    public boolean overridesMode() {
        // Mirrors how applyTo picks a mode, so this is true exactly when applyTo would set one.
        return mode != null || impliedMode() != null;
    }

    public boolean overridesEnabled() {
        return enabled != null;
    }

    public boolean overridesScale() {
        return scale != null;
    }

    public boolean overridesFixed() {
        return fixed != null;
    }

    public boolean overridesPixels() {
        return pixels != null;
    }

    public boolean overridesAuto() {
        return auto != null;
    }

    public boolean overridesFilter() {
        return filter != null;
    }

    public boolean overridesWindow() {
        return lowResWindow != null;
    }

    // --- Parsing ---

    /** {@code 640x360}, {@code 640X360}, {@code 640*360} and {@code 640×360} are the same size. */
    static int[] parseSize(String v) {
        // Lowercasing first lets X split like x. Input that does not give exactly two parts is
        // rejected: 640x360x2 gives three parts, and 640x gives one because split drops trailing
        // empty strings.
        String[] parts = v.trim().toLowerCase(Locale.ROOT).split("[x*×]");
        if (parts.length != 2) return null;
        try {
            int w = Integer.parseInt(parts[0].trim());
            int h = Integer.parseInt(parts[1].trim());
            return w > 0 && h > 0 ? new int[] {w, h} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Accepts {@code 1000000}, {@code 8M}, {@code 8mp}, {@code 1.5M}, {@code 800k} and {@code 800_000}. */
    static Long parsePixels(String v) {
        // Underscores are removed before the suffix is read, so 800_000 and 800000 parse the same.
        String s = v.trim().toLowerCase(Locale.ROOT).replace("_", "");
        double mult = 1;
        if (s.endsWith("mp")) {
            mult = 1.0e6;
            s = s.substring(0, s.length() - 2);
        } else if (s.endsWith("m")) {
            mult = 1.0e6;
            s = s.substring(0, s.length() - 1);
        } else if (s.endsWith("k")) {
            mult = 1.0e3;
            s = s.substring(0, s.length() - 1);
        }
        try {
            // Example: 1.5M becomes 1.5 times 1e6, which is 1500000, and 800k becomes 800000.
            double n = Double.parseDouble(s) * mult;
            // NaN fails both comparisons and Infinity fails the upper bound, so both give null. A
            // value such as 0.4 is rejected before rounding could turn it into 0.
            return n >= 1 && n < 1.0e12 ? Math.round(n) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static <E extends Enum<E>> E parseEnum(Class<E> type, String v) {
        for (E e : type.getEnumConstants()) {
            if (e.name().equalsIgnoreCase(v.trim())) return e;
        }
        return null;
    }

    private static String get(Properties props, String key) {
        String v = props.getProperty(PREFIX + key);
        // Values are trimmed here, so every parser and every problem message sees the trimmed
        // text.
        return v != null && !v.isBlank() ? v.trim() : null;
    }

    private static String lower(Enum<?> e) {
        return e.name().toLowerCase(Locale.ROOT);
    }

    /**
     * The entry is rebuilt in the form of a launch flag so it can be shown as typed.
     */
    private void problem(String key, String value) {
        // Example: -Devvevo.mode=fast.
        problems.add("-D" + PREFIX + key + "=" + value);
    }
}
