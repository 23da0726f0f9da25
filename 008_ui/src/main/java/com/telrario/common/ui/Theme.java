package com.telrario.common.ui;

/**
 * Shared UI constants: the colour palette (ARGB ints) and the layout sizes the screens are built from.
 */
public final class Theme {

    // --------------------------------- palette ----------------------------------

    /**
     * Highlight (active label, selected row).
     */
    public static final int TEXT_BRIGHT = 0xFFFFFFFF;
    /**
     * Body text.
     */
    public static final int TEXT = 0xFFE6E8EA;
    /**
     * Group heads.
     */
    public static final int TEXT_HEAD = 0xFFCBD0D6;
    /**
     * Secondary text.
     */
    public static final int TEXT_DIM = 0xFF8A9199;
    /**
     * De-emphasised chrome.
     */
    public static final int TEXT_FAINT = 0xFF6E767E;

    // ---- accents & status ----

    public static final int ACCENT = 0xFF5B8CC7;
    /**
     * Accent and status colours are fully opaque, with alpha FF.
     */
    public static final int GOOD = 0xFF7FD17F;
    public static final int WARN = 0xFFE6C07F;
    public static final int BAD = 0xFFFF8080;
    public static final int INFO = 0xFF7FB2E0;
    public static final int STORED = 0xFFC7A46E;
    public static final int EXTRA = 0xFFC79BE6;

    // --------------------- plates --------------------

    /**
     * A translucent plate over the world.
     */
    public static final int PANEL = 0x66000000;

    /**
     * A near-opaque modal plate.
     */
    public static final int MODAL = 0xEE151517;

    /**
     * Same value as BORDER, and so as ROW_HOVER. It is a separate literal, so changing BORDER
     * leaves it alone.
     */
    public static final int INSET = 0x33FFFFFF;
    /**
     * Dims the world behind an overlay.
     */
    public static final int SCRIM = 0xB0000000;
    /**
     * Alpha C0 makes this darker than PANEL, whose alpha 66 is about 40 percent.
     */
    public static final int PANEL_OVER_WORLD = 0xC0000000;

    // Backing behind a world-space label.
    public static final int LABEL_BACKING = 0xAA000000;

    // -------------------------- the frame -------------------

    public static final int BORDER = 0x33FFFFFF;
    /**
     * Divider between rows.
     */
    public static final int HAIRLINE = 0x22FFFFFF;
    /**
     * The row hover wash, the same colour as {@link #BORDER}.
     */
    public static final int ROW_HOVER = BORDER;
    /**
     * The selected row's wash.
     */
    public static final int ROW_SEL = 0x804A7DBF;
    public static final int FRAME_DARK = 0xFF202327;
    public static final int FRAME_LIGHT = 0xFF565C66;

    // ------------------------------- buttons ------------------------------------

    public static final int BTN_FILL = 0xFF3A4048;
    public static final int BTN_FILL_HOT = 0xFF4E5661;
    public static final int BTN_EDGE_HI = 0xFF565C66;
    public static final int BTN_EDGE_HI_HOT = 0xFF767E8A;
    public static final int BTN_EDGE_LO = 0xFF202327;

    /**
     * Fill of a button that is on.
     */
    public static final int BTN_ON = 0xFF3D5E85;
    public static final int BTN_ON_HOT = 0xFF4E76A3;

    public static final int BTN_ARMED = 0xFF7A3B3B;
    public static final int BTN_ARMED_HOT = 0xFF9A4A4A;

    // ------------------------------- scrollbar ------------------------------------

    public static final int BAR_TRACK = 0x22FFFFFF;
    /**
     * Drawn over BAR_TRACK. Scrollbar switches to BAR_THUMB_HOT while dragging or while the
     * pointer is on the thumb.
     */
    public static final int BAR_THUMB = 0x66FFFFFF;
    public static final int BAR_THUMB_HOT = 0xCCFFFFFF;

    // ------------------------------- glyphs ------------------------------------

    public static final int FOLDER = 0xFFE6B84A;
    public static final int FOLDER_TAB = 0xFFF2CE6E;
    public static final int FOLDER_EDGE = 0xFF8A6B22;
    public static final int STAR = 0xFFF5C518;

    public static final int EYE_PUPIL = 0xFF202024;
    public static final int EYE_SHUT = 0xFF727A82;

    // -------------------------------- HUD colours -----------------------------------

    public static final int HUD_BG = 0xF0100010;
    public static final int HUD_EDGE_TOP = 0x505000FF;
    public static final int HUD_EDGE_BOTTOM = 0x5028007F;
    /**
     * Alias of TEXT_BRIGHT, so the two change together.
     */
    public static final int HUD_TEXT = TEXT_BRIGHT;
    public static final int HUD_DIM = 0xFFA0A0A0;
    public static final int HUD_FAINT = 0xFF707070;
    public static final int HUD_KEY = 0xFFFFF6C8;

    // -------------------------------- spacing -----------------------------------

    public static final int TIGHT_GAP = 2;
    /**
     * Also the gap after ScrollList's icon column, so labels start ICON + GAP, or 20 pixels, in
     * from the strip's edge.
     */
    public static final int GAP = 4;
    /**
     * ScrollList applies this on both sides of a row's text.
     */
    public static final int TEXT_INSET = 6;
    public static final int SECTION_GAP = 8;
    public static final int PAD = 12;
    public static final int COL_GAP = 16;
    public static final int ROW_PITCH = 24;

    // Content widths.
    public static final int CONTENT_W = 380;
    public static final int WIDE_W = 420;

    // Screen layout anchors.
    public static final int EDGE = 10;
    public static final int TITLE_Y = 20;
    public static final int TOOLBAR_Y = 34;
    /**
     * Bottom anchor = height - FOOTER_OFFSET.
     */
    public static final int FOOTER_OFFSET = 28;

    // Control sizes.
    public static final int CONTROL_H = 20;
    public static final int COMPACT_H = 18;
    public static final int BUTTON_MIN_W = 60;
    public static final int DONE_W = 90;
    public static final int ICON_BUTTON = 20;
    public static final int ICON = 16;
    /**
     * Alias of ICON, so resizing the icon resizes the plate.
     */
    public static final int PLATE = ICON;
    /**
     * A scrollable list's row height.
     */
    public static final int ROW_H = COMPACT_H;
    public static final int ITEM_ROW_H = 22;
    public static final int COL_HEAD_H = 14;
    /**
     * Width of a {@link Scrollbar}.
     */
    public static final int BAR_W = 3;
    /**
     * A thumb never shrinks past this however long the list gets.
     */
    public static final int BAR_MIN_THUMB = 12;

    public static final int DIALOG_W = 300;
    public static final int MODAL_W = 360;

    // -------------------------------- the HUD  -----------------------------------

    /**
     * Padding from HUD edge to text.
     */
    public static final int HUD_PAD = 5;
    /**
     * Height of one HUD row.
     */
    public static final int HUD_ROW = 11;
    public static final int HUD_EDGE = 4;
    /**
     * Extra pixels between wrapped text lines.
     */
    public static final int LINE_GAP = 1;

    /**
     * Holds constants only and is never instantiated.
     */
    private Theme() {}

    /** The colour's RGB part, its alpha discarded. */
    public static int rgb(int argb) {
        // Masks off the alpha byte, so TEXT 0xFFE6E8EA gives 0x00E6E8EA.
        return argb & 0x00FF_FFFF;
    }
}
