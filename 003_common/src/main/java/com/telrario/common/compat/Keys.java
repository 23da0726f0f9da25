/*
 * Supplies GLFW input codes (actions, modifier bits, mouse buttons and key codes) as constants
 * read from InputConstants when the class initializes, each with a numeric fallback. Small helpers
 * turn raw key codes into meanings: Enter on either keyboard position, and a hotbar-style slot
 * index from the digit row.
 */
package com.telrario.common.compat;

import com.mojang.blaze3d.platform.InputConstants;
import com.telrario.common.TelraRioCommon;

/**
 * The GLFW key/action/mod/button codes, read off InputConstants by field name, with
 * the GLFW numeric value as a fallback that is logged as an error when the field
 * cannot be found.
 */
public final class Keys {
    /**
     * Every constant here is filled by lookup during class initialization, so its value follows
     * the running version's InputConstants field of the same name; if the field is missing, the
     * fallback code is used and an error is logged once for that name.
     */
    public static final int PRESS = lookup("PRESS", 1);
    public static final int RELEASE = lookup("RELEASE", 0);
    public static final int REPEAT = lookup("REPEAT", 2);

    /**
     * The modifier constants are bit flags (1, 2, 4) and can be combined or tested with a mask.
     */
    public static final int MOD_SHIFT = lookup("MOD_SHIFT", 0x0001);
    public static final int MOD_CONTROL = lookup("MOD_CONTROL", 0x0002);
    public static final int MOD_ALT = lookup("MOD_ALT", 0x0004);

    public static final int MOUSE_BUTTON_LEFT = lookup("MOUSE_BUTTON_LEFT", 0);
    public static final int MOUSE_BUTTON_RIGHT = lookup("MOUSE_BUTTON_RIGHT", 1);
    public static final int MOUSE_BUTTON_MIDDLE = lookup("MOUSE_BUTTON_MIDDLE", 2);

    /**
     * numberRowSlot computes slots as an offset from KEY_1, so it only works while the digit codes
     * run in consecutive order up from KEY_1, as the fallbacks 0x31 to 0x36 do.
     */
    public static final int KEY_0 = lookup("KEY_0", 0x30);
    public static final int KEY_1 = lookup("KEY_1", 0x31);
    public static final int KEY_2 = lookup("KEY_2", 0x32);
    public static final int KEY_3 = lookup("KEY_3", 0x33);
    public static final int KEY_4 = lookup("KEY_4", 0x34);
    public static final int KEY_5 = lookup("KEY_5", 0x35);
    public static final int KEY_6 = lookup("KEY_6", 0x36);
    public static final int KEY_B = lookup("KEY_B", 0x42);
    public static final int KEY_C = lookup("KEY_C", 0x43);
    public static final int KEY_G = lookup("KEY_G", 0x47);
    public static final int KEY_H = lookup("KEY_H", 0x48);
    public static final int KEY_I = lookup("KEY_I", 0x49);
    public static final int KEY_J = lookup("KEY_J", 0x4A);
    public static final int KEY_K = lookup("KEY_K", 0x4B);
    public static final int KEY_M = lookup("KEY_M", 0x4D);
    public static final int KEY_N = lookup("KEY_N", 0x4E);
    public static final int KEY_R = lookup("KEY_R", 0x52);
    public static final int KEY_U = lookup("KEY_U", 0x55);
    public static final int KEY_Y = lookup("KEY_Y", 0x59);
    public static final int KEY_Z = lookup("KEY_Z", 0x5A);

    public static final int KEY_GRAVE = lookup("KEY_GRAVE", 0x60); // the ` / ~ key
    public static final int KEY_COMMA = lookup("KEY_COMMA", 0x2C);
    public static final int KEY_PERIOD = lookup("KEY_PERIOD", 0x2E);
    public static final int KEY_LBRACKET = lookup("KEY_LBRACKET", 0x5B);
    public static final int KEY_RBRACKET = lookup("KEY_RBRACKET", 0x5D);

    public static final int KEY_ESCAPE = lookup("KEY_ESCAPE", 256);
    public static final int KEY_RETURN = lookup("KEY_RETURN", 257);
    public static final int KEY_TAB = lookup("KEY_TAB", 258);
    public static final int KEY_BACKSPACE = lookup("KEY_BACKSPACE", 259);
    public static final int KEY_DELETE = lookup("KEY_DELETE", 261);
    public static final int KEY_RIGHT = lookup("KEY_RIGHT", 262);
    public static final int KEY_LEFT = lookup("KEY_LEFT", 263);
    public static final int KEY_DOWN = lookup("KEY_DOWN", 264);
    public static final int KEY_UP = lookup("KEY_UP", 265);
    public static final int KEY_NUMPADENTER = lookup("KEY_NUMPADENTER", 335);
    public static final int KEY_LSHIFT  = lookup("KEY_LSHIFT",  340);
    public static final int KEY_LCONTROL = lookup("KEY_LCONTROL", 341);
    public static final int KEY_RSHIFT  = lookup("KEY_RSHIFT",  344);
    public static final int KEY_RCONTROL = lookup("KEY_RCONTROL", 345);

    /** The key code of an unbound key: {@code InputConstants.UNKNOWN}'s value, or -1 if that can't be read. */
    public static final int KEY_UNBOUND = unbound();

    private Keys() {
    }

    /**
     * Both the main Return key and the keypad Enter count as Enter.
     */
    public static boolean isEnter(int key) {
        return key == KEY_RETURN || key == KEY_NUMPADENTER;
    }

    /**
     * The slot a top-row digit key names: 1-9 give 0-8; any other key gives -1.
     */
    public static int numberRowSlot(int keyCode) {
        // With the fallback KEY_1 = 0x31 (49), code 0x31 gives slot 0 and 0x39 (57) gives slot 8,
        // while KEY_0 = 0x30 (48) gives -1 and codes from 0x3A up give 9 or more, which the range
        // check also turns into -1.
        int slot = keyCode - KEY_1;
        return slot >= 0 && slot <= 8 ? slot : -1;
    }

    /**
     * Like {@link #numberRowSlot}, but 0 selects a tenth slot (9).
     */
    public static int toolRowSlot(int keyCode) {
        // KEY_0 has to be checked first, because numberRowSlot would give it -1.
        if (keyCode == KEY_0) return 9;
        return numberRowSlot(keyCode);
    }

    private static int lookup(String name, int glfwFallback) {
        try {
            // getInt(null) reads the static field; a missing field or one that cannot be accessed
            // raises a ReflectiveOperationException and falls through to the fallback.
            return InputConstants.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            TelraRioCommon.LOGGER.error(
                    "InputConstants.{} missing on Minecraft {}; using GLFW code {}",
                    name, McVersion.raw(), glfwFallback);
            return glfwFallback;
        }
    }

    private static int unbound() {
        try {
            // Catches Throwable rather than a reflective exception, so a linkage error from a
            // missing UNKNOWN or getValue also gives -1 instead of failing class initialization.
            return InputConstants.UNKNOWN.getValue();
        } catch (Throwable t) {
            return -1;
        }
    }
}
