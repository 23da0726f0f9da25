package com.telrario.common.feedback;

import net.minecraft.ChatFormatting;

/**
 * One palette for every chat line, so a {@code /<mod> help} screen, a confirm prompt and a status blob all read alike:
 * normal text WHITE, the commands you type {@link #COMMAND YELLOW}, the {@code <placeholders>} after them {@link #ARGS GOLD}, chat buttons {@link #BUTTON GREEN} (destructive ones {@link #DANGER RED}), links {@link #LINK AQUA},
 * and separators/rules {@link #FAINT DARK_GRAY}.
 */
public final class Palette {

    private Palette() {}

    /**
     * VALUE is the normal-text colour the class description calls WHITE.
     */
    public static final ChatFormatting VALUE = ChatFormatting.WHITE;
    public static final ChatFormatting COMMAND = ChatFormatting.YELLOW;
    public static final ChatFormatting ARGS = ChatFormatting.GOLD;
    public static final ChatFormatting BUTTON = ChatFormatting.GREEN;
    public static final ChatFormatting DANGER = ChatFormatting.RED;
    public static final ChatFormatting LINK = ChatFormatting.AQUA;
    /**
     * Besides separators and rules, FAINT also marks disabled pager labels, the "off" state and
     * hint text.
     */
    public static final ChatFormatting FAINT = ChatFormatting.DARK_GRAY;
}
