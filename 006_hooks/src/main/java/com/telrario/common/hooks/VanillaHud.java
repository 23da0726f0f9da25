package com.telrario.common.hooks;

/**
 * The vanilla HUD elements TelraRio can hide.
 *
 * <p>A closed set of our own rather than the loaders' identifiers; each backend maps these
 * to its own ids.</p>
 */
public enum VanillaHud {
    /**
     * Adding a constant needs a matching case in each backend's id mapping.
     */
    HOTBAR,
    HEALTH,
    FOOD,
    AIR,
    ARMOR,
    MOUNT_HEALTH,
    EXPERIENCE_LEVEL,
    HELD_ITEM_NAME,
    INFO_BAR,
    CROSSHAIR,
}
