package com.evvevo.client.render;

import com.evvevo.EvveVo;

/**
 * Whether the player asked for the window itself at standard resolution,
 * as recorded when the window's choice was read.
 */
public final class WindowPixels
{
    /**
     * null means the window's choice hasn't been read yet.
     */
    private static Boolean atStart;

    private WindowPixels() {}

    /**
     * This records the current choice as the starting one, and any later call overwrites it.
     */
    public static boolean lowRes()
    {
        final boolean low = EvveVo.config().effective().lowResWindow;
        atStart = low;
        if (low)
            EvveVo.LOGGER.info("EvveVo: the window asks for standard resolution (the whole game at the screen's size in points)");
        return low;
    }

    public static boolean active()
    {
        return Boolean.TRUE.equals(atStart);
    }

    public static Boolean atStart()
    {
        return atStart;
    }

    /** The choice and the window disagree — the window can't change at runtime. */
    public static boolean restartNeeded()
    {
        // `!=` unboxes atStart here, so the check compares values, not Boolean identities.
        return atStart != null && atStart != EvveVo.config().effective().lowResWindow;
    }
}
