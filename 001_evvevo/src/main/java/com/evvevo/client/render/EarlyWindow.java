package com.evvevo.client.render;

import com.evvevo.EvveVo;
import com.telrario.common.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

/**
 * FML's early window, controlled by {@code earlyWindowControl} in fml.toml,
 * can keep the low-resolution window setting from taking effect.
 */
public final class EarlyWindow
{
    /**
     * Matches a whole line that sets the value to true and keeps the key and spacing in group 1. A
     * trailing comment, or a value already false, doesn't match.
     */
    private static final Pattern LINE = Pattern.compile(
        "(?m)^(\\s*earlyWindowControl\\s*=\\s*)true\\s*$");

    private EarlyWindow() {}

    /** The low-resolution window is wanted, but it was never applied and fml.toml exists. */
    public static boolean blocked()
    {
        // If atStart() is null, the window's choice was never read, so the setting never took
        // effect.
        return EvveVo.config().effective().lowResWindow
            && WindowPixels.atStart() == null
            && Files.exists(fmlToml());
    }

    /** Sets earlyWindowControl to false in fml.toml; returns whether the file was changed. */
    public static boolean turnOff()
    {
        Path file = fmlToml();
        try
        {
            String text = Files.readString(file);
            var matcher = LINE.matcher(text);
            // No line set to true means the setting is already off or absent, so the file is left
            // alone.
            if (!matcher.find()) return false;
            // Only the first matching line is rewritten.
            Files.writeString(file, matcher.replaceFirst("$1false"));
            EvveVo.LOGGER.info("EvveVo: earlyWindowControl = false in {}, at the player's request", file);
            return true;
        }
        catch (IOException e)
        {
            EvveVo.LOGGER.warn("EvveVo: couldn't change {}", file, e);
            return false;
        }
    }

    private static Path fmlToml()
    {
        return Platform.configDir().resolve("fml.toml");
    }
}
