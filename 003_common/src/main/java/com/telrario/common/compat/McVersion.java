package com.telrario.common.compat;

import com.telrario.common.platform.Platform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The running Minecraft version, identified once.
 *
 * <p>{@link #raw()} is the version string the loader reports for {@code minecraft}.
 * {@link #CODE} and {@link #IS_26_3_PLUS} are derived from its leading
 * {@code major.minor}, or from a classpath probe when that string can't be parsed.
 */
public final class McVersion {
    /** major * 100 + minor (26.1.3 -> 2601, 26.3 -> 2603). */
    public static final int CODE = detect();

    /**
     * Computed from CODE at class initialization and fixed for the session.
     */
    public static final boolean IS_26_3_PLUS = CODE >= 2603;

    private McVersion() {
    }

    public static String raw() {
        // Looked up on every call. "unknown" does not parse, which sends detect to the classpath
        // probe.
        return Platform.modVersion("minecraft").orElse("unknown");
    }

    private static int detect() {
        // Anchored at the start, with the rest ignored: "26.1.3" gives 26*100 + 1 = 2601. The
        // minor must stay below 100 for codes to order correctly.
        Matcher m = Pattern.compile("^(\\d+)\\.(\\d+)").matcher(raw());
        if (m.find()) {
            return Integer.parseInt(m.group(1)) * 100 + Integer.parseInt(m.group(2));
        }
        // Unparseable version string: decide from what is on the classpath instead.
        return detectFromClasspath();
    }

    /**
     * 2603 if {@code com.mojang.renderpearl.api.pipeline.RenderPipeline} can be found
     * (without initializing it), 2602 otherwise.
     */
    private static int detectFromClasspath() {
        try {
            // initialize is false, so this only tests presence and runs no static initializer.
            Class.forName(
                    "com.mojang.renderpearl.api.pipeline.RenderPipeline",
                    false,
                    McVersion.class.getClassLoader());
            return 2603;
        } catch (ClassNotFoundException e) {
            // Absence only shows a version below 26.3; every such version reports 2602.
            return 2602;
        }
    }
}
