package com.telrario.common.ui.hud;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/**
 * A panel's spot as a single setting: one of {@link HudCorner}'s four corners, plus
 * {@link #CUSTOM} for when the panel is where a drag left it. Reported through
 * {@link HudPanel#spot}. {@code corner} is null for {@link #CUSTOM}.
 */
public enum HudPosition {
    TOP_LEFT(HudCorner.TOP_LEFT),
    TOP_RIGHT(HudCorner.TOP_RIGHT),
    BOTTOM_LEFT(HudCorner.BOTTOM_LEFT),
    BOTTOM_RIGHT(HudCorner.BOTTOM_RIGHT),
    /**
     * CUSTOM has no corner; setSpot ignores it.
     */
    CUSTOM(null);

    /** The corner, or null for {@link #CUSTOM}. */
    public final @org.jetbrains.annotations.Nullable HudCorner corner;

    HudPosition(@org.jetbrains.annotations.Nullable HudCorner corner) {
        this.corner = corner;
    }

    /** The spot for corner {@code c}. */
    static HudPosition of(HudCorner c) {
        // Relies on the first four constants sharing HudCorner's names; a corner without a match
        // throws.
        return valueOf(c.name());
    }

    /** The translated name of this spot. */
    public Component label() {
        // E.g. TOP_LEFT reads the key ending in "position.top_left".
        return Component.translatable("telrario_common.hud.position."
                    + name().toLowerCase(Locale.ROOT));
    }
}
