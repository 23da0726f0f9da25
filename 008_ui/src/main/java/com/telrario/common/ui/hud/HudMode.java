package com.telrario.common.ui.hud;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/// How an overlay is drawn.
public enum HudMode {
    AUTO,
    FULL,
    COMPACT,
    /// Not drawn at all
    HIDDEN;

    /**
     * The key is built from the lower-cased constant name, so renaming a constant changes its key.
     */
    public Component label() {
        return Component.translatable("telrario_common.hud.mode." + name().toLowerCase(Locale.ROOT));
    }
}
