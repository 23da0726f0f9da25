package com.telrario.common.hooks;

import com.telrario.common.TelraRioCommon;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Opens a screen through whatever entry point this build's {@code Minecraft} offers.
 *
 * <p>Uses reflection because {@code setScreen} lives on the gui object in some builds and on
 * {@code Minecraft} itself in others. The handle is resolved once and cached.
 */
final class ScreenOpener {

    /**
     * Set only after a successful lookup. If the lookup fails the field stays null, and the next
     * call tries again.
     */
    private static MethodHandle setScreen;

    private ScreenOpener() {
    }

    static void open(Screen screen) {
        Minecraft mc = Minecraft.getInstance();
        try {
            if (setScreen == null) {
                MethodHandles.Lookup lookup = MethodHandles.publicLookup();
                MethodType type = MethodType.methodType(void.class, Screen.class);
                // Prefer setScreen on Minecraft.gui; fall back to Minecraft.setScreen.
                Object gui = Minecraft.class.getField("gui").get(mc);
                try {
                    // Bound to the gui object read from this Minecraft instance, and every later
                    // call reuses that same object.
                    setScreen = lookup.findVirtual(gui.getClass(), "setScreen", type).bindTo(gui);
                } catch (NoSuchMethodException older) {
                    // Used only when the gui's runtime class has no public setScreen(Screen).
                    setScreen = lookup.findVirtual(Minecraft.class, "setScreen", type).bindTo(mc);
                }
            }
            // Any failure, from the lookup or from the setter itself, ends in the catch below and
            // is only logged.
            setScreen.invoke(screen);
        } catch (Throwable t) {
            // Never crash the client over a screen that cannot be opened.
            TelraRioCommon.LOGGER.warn("TelraRio: couldn't open a screen", t);
        }
    }
}
