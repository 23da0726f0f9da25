package com.telrario.common.ui;

import com.telrario.common.TelraRioCommon;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Open and read the current screen through whichever spelling the running client has, picked once by reflection: the method
 * on {@code Minecraft.gui} first, the one on {@link Minecraft} itself after it.
 */
public final class Screens {

    /**
     * Both handles are null until first use. Each is then bound to the instance seen at that time
     * and reused afterwards.
     */
    private static MethodHandle setScreen;
    private static MethodHandle screen;

    private Screens() {}

    /**
     * Open {@code screen}; if that fails, a warning is logged and nothing else happens.
     */
    public static void open(Screen screen) {
        Minecraft mc = Minecraft.getInstance();
        try {
            if (setScreen == null) {
                MethodHandles.Lookup lookup = MethodHandles.publicLookup();
                MethodType type = MethodType.methodType(void.class, Screen.class);
                Object gui = Minecraft.class.getField("gui").get(mc);
                try {
                    // The lookup uses the runtime class of gui, and bindTo leaves only the screen
                    // to pass on each call.
                    setScreen = lookup.findVirtual(gui.getClass(), "setScreen", type).bindTo(gui);
                } catch (NoSuchMethodException older) {
                    setScreen = lookup.findVirtual(Minecraft.class, "setScreen", type).bindTo(mc);
                }
            }
            // If a lookup throws, setScreen stays null, so the lookup is retried on the next open.
            setScreen.invoke(screen);
        } catch (Throwable e) {
            TelraRioCommon.LOGGER.warn("TelraRio: couldn't open a screen", e);
        }
    }

    /** The open screen, or {@code null} — also when it cannot be read. */
    public static Screen current() {
        Minecraft mc = Minecraft.getInstance();
        try {
            if (screen == null) {
                MethodHandles.Lookup lookup = MethodHandles.publicLookup();
                Object gui = Minecraft.class.getField("gui").get(mc);
                try {
                    // On gui, screen is a no-argument method. The fallback reads the screen field
                    // on Minecraft instead.
                    screen = lookup.findVirtual(gui.getClass(), "screen", MethodType.methodType(Screen.class)).bindTo(gui);
                } catch (NoSuchMethodException older) {
                    screen = lookup.findGetter(Minecraft.class, "screen", Screen.class).bindTo(mc);
                }
            }
            // Any failure, including a failed lookup, returns null, the same as when no screen is
            // open.
            return (Screen) screen.invoke();
        } catch (Throwable e) {
            return null;
        }
    }
}
