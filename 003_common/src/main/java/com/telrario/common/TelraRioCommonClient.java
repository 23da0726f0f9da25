package com.telrario.common;

import com.telrario.common.platform.ModInfo;
import com.telrario.common.platform.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup facts about the TelraRio libraries that are present, logged as a single
 * manifest line: which module, which version, when it was built and where it came from.
 *
 * <p>Only presence is reported; a module that is not loaded is simply left out.
 */
public final class TelraRioCommonClient {
    /** Every module name that is looked up, without the module prefix. */
    private static final List<String> MODULES = List.of(
            "core", "ui", "controls", "render", "ghost", "onboarding",
            "account", "edit", "report", "feedback", "hooks", "testkit");

    private TelraRioCommonClient() {}

    /**
     * Modules appear in MODULES order, joined by "; ". When none is loaded the list after the
     * colon is empty, but the line is still logged with the loader name.
     */
    public static void logModules() {
        List<String> parts = new ArrayList<>();
        for (String m : MODULES) {
            // The short name goes into the log, so it reads "core", not "telrario_core".
            Platform.mod(TelraRioCommon.MODULE_PREFIX + m).ifPresent(mod -> parts.add(describe(m, mod)));
        }
        TelraRioCommon.LOGGER.info("TelraRio libraries ({}): {}",
                Platform.loader(), String.join("; ", parts));
    }

    /**
     * One module described: its name, its version, its build stamp
     * ({@code telrario:built}, or "?" when absent) and where it came from.
     */
    private static String describe(String name, ModInfo mod) {
        // A missing build stamp prints "?"; a null version or origin would print as "null" through
        // string concatenation.
        var built = mod.properties().get("telrario:built");
        return name + " " + mod.version()
                + " (built " + (built == null ? "?" : built)
                + ", from " + mod.origin() + ")";
    }
}
