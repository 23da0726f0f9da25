/*
 * Answers whether a keyboard key is held by calling InputConstants.isKeyDown through a method
 * handle, choosing between the window-taking and the key-only signature with
 * McVersion.IS_26_3_PLUS; the Ctrl and Shift helpers treat the left and right key codes from Keys
 * as one.
 */
package com.telrario.common.compat;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.telrario.common.TelraRioCommon;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.client.Minecraft;

/**
 * The "is this key held right now" helper, across versions.
 *
 * <p>Before 26.3 the probe is {@code InputConstants.isKeyDown(Window, int)}; from 26.3
 * on it is a one-argument static. The handle is bound once to whichever exists, and
 * every query goes through it.
 */
public final class InputCompat {
    /**
     * Set during class initialization, so a failed bind leaves this null for the life of the JVM
     * and every query answers false.
     */
    private static final MethodHandle IS_KEY_DOWN = bind();

    private InputCompat() {
    }

    public static boolean isKeyDown(int keyCode) {
        if (IS_KEY_DOWN == null) {
            return false;
        }
        try {
            // The same flag picked the signature in bind(), so the arity passed to invokeExact
            // always matches the bound handle; invokeExact also needs the exact boolean cast.
            if (McVersion.IS_26_3_PLUS) {
                return (boolean) IS_KEY_DOWN.invokeExact(keyCode);
            }
            return (boolean) IS_KEY_DOWN.invokeExact(Minecraft.getInstance().getWindow(), keyCode);
        } catch (Throwable t) {
            // Any throwable from the probe, including from fetching the window, reads as not held.
            return false;
        }
    }

    public static boolean ctrlDown() {
        return isKeyDown(Keys.KEY_LCONTROL) || isKeyDown(Keys.KEY_RCONTROL);
    }

    public static boolean shiftDown() {
        return isKeyDown(Keys.KEY_LSHIFT) || isKeyDown(Keys.KEY_RSHIFT);
    }

    private static MethodHandle bind() {
        try {
            if (McVersion.IS_26_3_PLUS) {
                return MethodHandles.lookup().findStatic(
                        InputConstants.class, "isKeyDown",
                        MethodType.methodType(boolean.class, int.class));
            }
            return MethodHandles.lookup().findStatic(
                    InputConstants.class, "isKeyDown",
                    MethodType.methodType(boolean.class, Window.class, int.class));
        } catch (ReflectiveOperationException e) {
            TelraRioCommon.LOGGER.error("Could not bind InputConstants.isKeyDown on Minecraft {}",
                    McVersion.raw(), e);
            return null;
        }
    }
}
