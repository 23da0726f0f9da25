package com.telrario.common.compat;

import com.telrario.common.TelraRioCommon;

import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Path;

/**
 * Opens a path or URI in the player's file manager or browser, trying
 * {@code Blaze3D.openUri} first and {@code Util.getPlatform().openUri} second.
 *
 * <p>A failure is logged and dropped.
 */
public final class Desktop {
    private Desktop() {}

    public static void open(Path path) {
        // Converted to a URI so both routes take the same argument.
        open(path.toUri());
    }

    public static void open(URI uri) {
        try {
            // A missing class or method, or an exception thrown inside openUri, falls through to
            // the second route.
            Method blaze = Class.forName("com.mojang.blaze3d.Blaze3D").getMethod("openUri", URI.class);
            blaze.invoke(null, uri);
            return;
        } catch (ReflectiveOperationException ignored) {
        }
        try {
            // Fallback: Util.getPlatform().openUri, looked up reflectively.
            Object os = Class.forName("net.minecraft.util.Util").getMethod("getPlatform").invoke(null);
            os.getClass().getMethod("openUri", URI.class).invoke(os, uri);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Logged and swallowed: the caller gets no signal that opening failed.
            TelraRioCommon.LOGGER.warn("Couldn't open {}", uri, e);
        }
    }
}
