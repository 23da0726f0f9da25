package com.evvevo;

import com.evvevo.config.Config;
import com.evvevo.config.Overrides;
import com.evvevo.config.Settings;
import com.telrario.common.platform.Platform;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The shared logger and the one {@link Config} of EvveVo, loaded on first use.
 */
public final class EvveVo {

    public static final String MOD_ID = "evvevo";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Volatile so config() can read it without taking the lock; only init() writes it, under the
     * class lock.
     */
    private static volatile Config config;

    private EvveVo() {}

    /** Idempotent; loads the settings file and logs launch parameters that could not be understood. */
    public static synchronized void init() {
        // A second call, or one that lost the race in config(), keeps the first Config and does
        // not reload the file.
        if (config != null) {
            return;
        }
        Overrides overrides = Overrides.from(System.getProperties());
        for (String problem : overrides.problems()) {
            LOGGER.warn("Ignoring {}: not a value EvveVo understands", problem);
        }
        // Settings live in <config dir>/evvevo.json; launch overrides are passed in, and
        // Config reports its own problems as warnings.
        config = new Config(Platform.configDir().resolve(MOD_ID + ".json"), overrides, LOGGER::warn).load();
        LOGGER.info("EvveVo: {} (settings from {}{})",
            describe(config.effective()), config.path(),
            overrides.any() ? "; set at launch: " + String.join(", ", overrides.applied()) : "");
    }

    /** The shared config. Loads on first use, so a client call can never run before {@link #init}. */
    public static Config config() {
        // Read the volatile field once, so a non-null value is returned without locking.
        Config c = config;
        if (c != null) {
            return c;
        }
        // init() is synchronized and returns early once set, so threads racing here all get the
        // same Config.
        init();
        return config;
    }

    /** One readable line about the active settings, for the startup log. */
    public static String describe(Settings settings) {
        if (!settings.enabled) {
            return "off, the world is drawn at the window's size";
        }
        String size = switch (settings.mode) {
            // Locale.ROOT keeps a dot as the decimal mark; 2_073_600 pixels reads as "2.07
            // megapixels".
            case AUTO -> String.format(Locale.ROOT, "auto: at most %.2f megapixels on a high-DPI screen, "
                + "the window's size otherwise", settings.autoPixels / 1_000_000.0);
            case SCALE -> settings.scalePercent + "% of the window";
            case FIXED -> settings.fixedWidth + "x" + settings.fixedHeight;
            case PIXELS -> String.format(Locale.ROOT, "%.2f megapixels", settings.targetPixels / 1_000_000.0);
        };
        return "world at " + size + ", " + settings.filter.name().toLowerCase(Locale.ROOT) + " upscaling"
            + (settings.lowResWindow ? ", whole game at standard resolution on a high-DPI screen" : "");
    }
}
